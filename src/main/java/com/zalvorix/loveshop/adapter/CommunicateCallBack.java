/*
 * Callback for the POST that CommunicateClickListener sends to change a customer's communicate
 * value. It keeps a reference to the listener that created it.
 */
package com.zalvorix.loveshop.adapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CommunicateCallBack extends RequestCallBack<String>{
	final CommunicateClickListener outer;

	CommunicateCallBack(CommunicateClickListener listener) {
		outer = listener;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

	}
}
