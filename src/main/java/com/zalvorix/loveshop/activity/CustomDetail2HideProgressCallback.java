package com.zalvorix.loveshop.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CustomDetail2HideProgressCallback extends RequestCallBack<String> {
    final CustomDetail2Activity activity;

    CustomDetail2HideProgressCallback(CustomDetail2Activity paramCustomDetail2Activity) {
        this.activity = paramCustomDetail2Activity;
    }

    public void onFailure(HttpException paramHttpException, String paramString) {
        this.activity.dismissProgress();
    }

    public void onStart() {
        super.onStart();
        this.activity.showProgress("");
    }

    public void onSuccess(ResponseInfo<String> paramResponseInfo) {
        this.activity.dismissProgress();
    }
}
