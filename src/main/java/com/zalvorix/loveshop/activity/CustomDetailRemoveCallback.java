/*
 * HTTP callback for a CustomDetailActivity request whose response body is not read. It shows the
 * activity's progress indicator on start and hides it on both success and failure.
 */
package com.zalvorix.loveshop.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CustomDetailRemoveCallback extends RequestCallBack<String> {
    final CustomDetailActivity activity;

    CustomDetailRemoveCallback(CustomDetailActivity activity) {
        this.activity = activity;
    }

    public void onFailure(HttpException error, String msg) {
        this.activity.dismissProgress();
    }

    public void onStart() {
        super.onStart();
        this.activity.showProgress("");
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        this.activity.dismissProgress();
    }
}
