/*
 * Turns the send-SMS-code reply into a single ApiClient.callback.onResult call. A transport
 * failure gives CODE_NETWORK_ERROR, and ResultStatus "Success" gives CODE_SMS_SENT. Every other
 * outcome gives CODE_SMS_FAILED, with the type depending on the branch.
 */
package com.zalvorix.loveshop.util;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * 
 * 发送短信验证码回调
 * 
 */
class SmsCodeCallback extends RequestCallBack<String> {

	@Override
	public void onCancelled() {
		super.onCancelled();
	}

	@Override
	public void onFailure(HttpException error, String msg) {

		ApiClient.callback.onResult(ApiClient.CODE_NETWORK_ERROR, ApiClient.TYPE_ERROR, "请检查您的网络");
	}

	@Override
	public void onStart() {

		super.onStart();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		try {

			Log.i("info", "json==>" + responseInfo.result);
			if (StringUtils.isNotEmpty(responseInfo.result)) {

				JSONObject json = new JSONObject(responseInfo.result);
				if (json.optString("ResultStatus").equals("Success")) {

					ApiClient.callback.onResult(ApiClient.CODE_SMS_SENT, ApiClient.TYPE_SUCCESS, "验证码已经发送");
				} else {
					// A non-Success status still carries TYPE_SUCCESS, because the request got
					// through and only the SMS failed. The empty-body and exception branches use
					// TYPE_ERROR instead. The server's Result text is not passed on here.
					ApiClient.callback.onResult(ApiClient.CODE_SMS_FAILED, ApiClient.TYPE_SUCCESS, "验证码发送失败");
				}

			} else {
				ApiClient.callback.onResult(ApiClient.CODE_SMS_FAILED, ApiClient.TYPE_ERROR, "验证码发送失败");
			}
		} catch (Exception e) {

			e.printStackTrace();
			ApiClient.callback.onResult(ApiClient.CODE_SMS_FAILED, ApiClient.TYPE_ERROR, "验证码发送失败");
		}
	}

}
