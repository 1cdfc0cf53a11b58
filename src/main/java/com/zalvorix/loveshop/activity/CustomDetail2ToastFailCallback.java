package com.zalvorix.loveshop.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.ToastUtils;

class CustomDetail2ToastFailCallback extends RequestCallBack<String> {
    final CustomDetail2Activity activity;

    CustomDetail2ToastFailCallback(CustomDetail2Activity paramCustomDetail2Activity) {
        this.activity = paramCustomDetail2Activity;
    }

    public void onFailure(HttpException paramHttpException, String paramString) {
        ToastUtils.showShort(this.activity, "");
    }

    public void onStart() {
        super.onStart();
    }

    public void onSuccess(ResponseInfo<String> paramResponseInfo) {
    }
}
