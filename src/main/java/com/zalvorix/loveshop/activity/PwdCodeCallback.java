package com.zalvorix.loveshop.activity;

import com.zalvorix.loveshop.util.ResultCallback;

/** Hands ApiClient's results (code, type, payload) to the screen's handler as message -7. */
class PwdCodeCallback implements ResultCallback {
	final EditPwdActivity activity;

	PwdCodeCallback(EditPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int responseCode, int responseType, Object result) {
		activity.handler.obtainMessage(-7, responseCode, responseType, result).sendToTarget();
	}
}
