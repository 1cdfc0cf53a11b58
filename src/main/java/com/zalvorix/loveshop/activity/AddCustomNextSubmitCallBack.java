/*
 * Handles the submit request of AddCustomNextActivity. A progress dialog shows on start and hides
 * on failure or response. A JSON reply whose ResultStatus is Success sets result code 11 and
 * finishes the activity, while Error shows the server's Result text as a toast.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AddCustomNextSubmitCallBack extends RequestCallBack<String> {

	final AddCustomNextActivity activity;

	AddCustomNextSubmitCallBack(AddCustomNextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		// On a network failure the activity stays open and a toast asks the user to check the
		// network.
		ToastUtils.showShort(activity, "请检查您的网络");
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
		String result = responseInfo.result;
		Log.d("data", result);
		boolean isNotNull = StringUtils.isNotEmpty(result);
		// An empty body, a status other than Success or Error, or malformed JSON leaves the
		// activity open with no message.
		if (isNotNull) {
			try {
				JSONObject json = new JSONObject(result);
				if (json.optString("ResultStatus").equals("Success")) {
					// The code is set before finish so that the launching activity receives 11.
					activity.setResult(11);
					activity.finish();
				} else if (json.optString("ResultStatus").equals("Error")) {
					ToastUtils.showShort(activity,
							json.optString("Result") + "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
