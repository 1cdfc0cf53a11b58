package com.zalvorix.loveshop.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CustomDetailSourceCallback extends RequestCallBack<String> {
	final CustomDetailActivity activity;

	CustomDetailSourceCallback(CustomDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		activity.dismissProgress();
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showProgress("");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.dismissProgress();
	}
}
