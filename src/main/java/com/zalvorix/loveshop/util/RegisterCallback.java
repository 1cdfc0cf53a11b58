/*
 * Turns the registration reply into a single ApiClient.callback.onResult call. A transport failure
 * gives CODE_NETWORK_ERROR. ResultStatus "Success" gives CODE_SUCCESS with TYPE_SUCCESS. Any other
 * status, an empty body or unparseable JSON gives CODE_FAILED with TYPE_ERROR.
 */
package com.zalvorix.loveshop.util;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * 
 * 注册回调
 * 
 */
class RegisterCallback extends RequestCallBack<String> {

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
				// A missing ResultStatus reads as "", so it falls to the failure branch rather
				// than throwing.
				if (json.optString("ResultStatus").equals("Success")) {
					ApiClient.callback.onResult(ApiClient.CODE_SUCCESS, ApiClient.TYPE_SUCCESS, "注册成功");
				} else {
					// The server's "Result" text is passed through as the message, or "" when
					// absent.
					ApiClient.callback.onResult(ApiClient.CODE_FAILED, ApiClient.TYPE_ERROR, json.optString("Result"));
				}
			} else {
				ApiClient.callback.onResult(ApiClient.CODE_FAILED, ApiClient.TYPE_ERROR, "注册失败");
			}

		} catch (Exception e) {

			e.printStackTrace();
			// A parse error is reported with the same fixed registration-failed message as an
			// empty body.
			ApiClient.callback.onResult(ApiClient.CODE_FAILED, ApiClient.TYPE_ERROR, "注册失败");
		}
	}

}
