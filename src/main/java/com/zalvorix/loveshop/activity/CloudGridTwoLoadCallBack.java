/*
 * Drives the grid load on the second cloud grid screen. Progress appears when the request starts
 * and hides on cancel, failure or success. A failure also shows the error view, and a non-empty
 * body goes to onItemsLoaded.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.StringUtils;

class CloudGridTwoLoadCallBack extends RequestCallBack<String> {
    final CloudGridTwoActivity activity;

    CloudGridTwoLoadCallBack(CloudGridTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        this.activity.dismissProgress();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        this.activity.dismissProgress();
        this.activity.showError();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.showProgress("");
    }

    @Override
    public void onSuccess(ResponseInfo<String> txt) {
        try {
            Log.i("info", "data==>" + txt.result);
            String result = txt.result;
            if (StringUtils.isNotEmpty(result)) {
                // Parsing and grid updates happen in onItemsLoaded; an empty body skips that call
                // and only hides progress.
                this.activity.onItemsLoaded(result);
            }
            this.activity.dismissProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
