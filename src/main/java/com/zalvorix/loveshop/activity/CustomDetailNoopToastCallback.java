package com.zalvorix.loveshop.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.ToastUtils;

class CustomDetailNoopToastCallback extends RequestCallBack<String> {
    final CustomDetailActivity activity;

    CustomDetailNoopToastCallback(CustomDetailActivity paramCustomDetailActivity) {
        this.activity = paramCustomDetailActivity;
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
