/*
 * Runs the request for EverydaySteeringActivity. onStart shows progress. A non-empty response body
 * is passed to parseSteeringData before the progress is hidden. A cancelled request only hides the
 * progress, and a failed one also switches to the error view.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.StringUtils;

class EverydaySteeringCallback extends RequestCallBack<String> {
    final EverydaySteeringActivity activity;

    EverydaySteeringCallback(EverydaySteeringActivity everydaySteeringActivity) {
        this.activity = everydaySteeringActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showProgress("");
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        activity.dismissProgress();
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        try{
            String json = stringResponseInfo.result;
            Log.i("info", "json==>" + json);
            // An empty body skips parsing but still reaches dismissProgress, so the indicator goes
            // away with nothing new shown.
            if (StringUtils.isNotEmpty(json)){
                activity.parseSteeringData(json);
            }
            activity.dismissProgress();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.dismissProgress();
        // The error view is where EverydaySteeringRefreshListener's retry click starts the request
        // again.
        activity.showErrorView();
    }
}
