/*
 * HTTP callback for a CustomDetailActivity request that acts only on failure, with a short toast.
 * Start just calls the base onStart, success does nothing, and no progress indicator is shown or
 * hidden.
 */
package com.zalvorix.loveshop.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.ToastUtils;

class CustomDetailNoopToastCallback extends RequestCallBack<String> {
    final CustomDetailActivity activity;

    CustomDetailNoopToastCallback(CustomDetailActivity activity) {
        this.activity = activity;
    }

    public void onFailure(HttpException error, String msg) {
        ToastUtils.showShort(this.activity, "");
    }

    public void onStart() {
        super.onStart();
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
    }
}
