/*
 * HTTP callback for a CustomDetail2Activity request whose response body is not read. It shows the
 * activity's progress indicator when the request starts and hides it again on success and on
 * failure alike.
 */
package com.zalvorix.loveshop.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CustomDetail2HideProgressCallback extends RequestCallBack<String> {
    final CustomDetail2Activity activity;

    CustomDetail2HideProgressCallback(CustomDetail2Activity activity) {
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
