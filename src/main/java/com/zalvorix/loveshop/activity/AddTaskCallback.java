/*
 * Callback for the add-task request: it shows progress when the request starts and hides it on
 * failure, with a network-check toast, or on success. Only a body whose ResultStatus is "Success"
 * triggers a further toast; any other status, an empty body or malformed JSON gives no feedback
 * beyond the closed progress indicator.
 */
package com.zalvorix.loveshop.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AddTaskCallback extends RequestCallBack<String> {
	final AddTaskActivity activity;

	AddTaskCallback(AddTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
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
		String data = null;
		data = responseInfo.result;
		if (StringUtils.isNotEmpty(data)) {
			try {
				
				JSONObject jsonObj = new JSONObject(data);
				if (jsonObj.optString("ResultStatus").equals("Success")) {
					ToastUtils.showShort(activity, "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
