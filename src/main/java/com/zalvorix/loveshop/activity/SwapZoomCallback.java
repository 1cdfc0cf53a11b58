/*
 * Drives the progress indicator around a picture-list request. onStart shows it; cancellation and
 * failure hide it, and failure also shows the empty state. On success, a non-empty body goes to
 * the activity's handleResponse before the progress is dismissed.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.StringUtils;

class SwapZoomCallback extends RequestCallBack<String>
{
    final SwapZoomActivity activity;

    SwapZoomCallback(SwapZoomActivity swapZoomActivity)
    {
        this.activity = swapZoomActivity;
    }

    @Override
    public void onCancelled()
    {
        super.onCancelled();
        this.activity.dismissProgress();
    }

    @Override
    public void onFailure(HttpException exception, String msg)
    {
        this.activity.dismissProgress();
        this.activity.showEmpty();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        this.activity.showProgress("");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo)
    {
        try
        {
            Log.i("info", "json==onSuccess>" + responseInfo.result);
            // An empty body skips handleResponse but still reaches the dismiss.
            if (StringUtils.isNotEmpty(responseInfo.result))
                this.activity.handleResponse(responseInfo.result);
            this.activity.dismissProgress();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
