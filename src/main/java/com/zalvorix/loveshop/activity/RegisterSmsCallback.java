package com.zalvorix.loveshop.activity;

import android.os.Message;

import com.zalvorix.loveshop.util.ResultCallback;

/**
 * Hands ApiClient's results (send code, register, reset) to the screen's handler as message -7.
 */
class RegisterSmsCallback implements ResultCallback {
	final RegisterActivity activity;

	RegisterSmsCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int responseCode, int responseType, Object result) {
		Message message = activity.countdownHandler.obtainMessage(-7, responseCode, responseType, result);
		activity.countdownHandler.sendMessage(message);
	}
}
