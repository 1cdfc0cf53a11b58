/*
 * Handles the response to a steering request made through xUtils. A network failure or an
 * unparseable body calls the activity's showError. A JSON body whose ResultStatus is "Error" shows
 * the server-error toast, and "Success" only logs. An empty body or any other status does nothing.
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

class SteeringSubmitCallback extends RequestCallBack<String>
{

    final SteeringCenterActivity activity;

    SteeringSubmitCallback(SteeringCenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancelled()
    {
        super.onCancelled();

    }

    @Override
    public void onFailure(HttpException exception, String msg)
    {
        activity.showError();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo)
    {
        try
        {
            Log.i("info", "add==data==>" + responseInfo.result);
            if (StringUtils.isNotEmpty(responseInfo.result))
            {
                JSONObject json = new JSONObject(responseInfo.result);
                // optString returns "" for a missing key, so a body without ResultStatus matches
                // neither branch.
                if (json.optString("ResultStatus").equals("Success"))
                {
                    Log.i("info", "");
                }
                else if (json.optString("ResultStatus").equals("Error"))
                {
                    ToastUtils.showShort(activity, activity.getString(R.string.toast_server_error));
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            activity.showError();
        }
    }

}
