/*
 * Handles the HTTP response of an everyday steering request. A transport failure, or any exception
 * while reading the body, shows the activity's error view. An Error status shows the server-error
 * toast, and a Success status is only logged. onStart and onCancelled just run the base behaviour.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import org.json.JSONObject;

class SteeringRequestCallback extends RequestCallBack<String> {
   final EverydaySteeringActivity activity;
   SteeringRequestCallback(EverydaySteeringActivity activity){
      super();
      this.activity = activity;
   }

    @Override
    public void onCancelled() {
        super.onCancelled();

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.showErrorView();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try{
            Log.i("info", "add==data==>"+responseInfo.result);
            // An empty body, or a status that is neither Success nor Error, changes nothing on
            // screen.
            if(StringUtils.isNotEmpty(responseInfo.result)){
                JSONObject result = new JSONObject(responseInfo.result);
                if(result.optString("ResultStatus").equals("Success")){
                    Log.i("info", "");
                }else if(result.optString("ResultStatus").equals("Error")){
                    ToastUtils.showShort(activity, activity.getString(R.string.error_server));
                }
            }

        }catch(Exception e){
            // A body that is not valid JSON throws here and ends in the error view, the same as a
            // network failure.
            e.printStackTrace();
            activity.showErrorView();
        }
    }
}
