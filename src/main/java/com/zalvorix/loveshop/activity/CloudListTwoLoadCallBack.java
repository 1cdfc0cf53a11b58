/*
 * Drives the folder load on the second cloud list screen. Progress shows at start and hides on
 * cancel, failure or success. A failure shows the error view, and a non-empty body is handed to
 * onFoldersLoaded.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.StringUtils;

class CloudListTwoLoadCallBack extends RequestCallBack<String> {
    final CloudListTwoActivity activity;

    CloudListTwoLoadCallBack(CloudListTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        this.activity.dismissProgress();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        this.activity.showError();
        this.activity.dismissProgress();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.showProgress("");
    }

    @Override
    public void onSuccess(ResponseInfo<String> txt) {
        try {
            Log.i("info", "json==>" + txt.result);
            String json = txt.result;
            if (StringUtils.isNotEmpty(json)) {
                // Parsing and list updates happen in onFoldersLoaded; an empty body only hides
                // progress and keeps the current list.
                this.activity.onFoldersLoaded(json);
            }
            this.activity.dismissProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
