package com.zalvorix.loveshop.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CustomDetailRemoveCallback extends RequestCallBack<String> {
    final CustomDetailActivity activity;

    CustomDetailRemoveCallback(CustomDetailActivity paramCustomDetailActivity) {
        this.activity = paramCustomDetailActivity;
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
