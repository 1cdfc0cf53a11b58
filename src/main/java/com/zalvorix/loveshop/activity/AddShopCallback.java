/*
 * Callback for the add-shop request: it shows a progress indicator on start and hides it on
 * failure, with a network-check toast, or on success. A "Success" ResultStatus shows a toast and
 * finishes the activity; when the activity's type is 1 it first returns RESULT_OK to its caller,
 * otherwise it starts LoginActivity with the stored phone number in a new, cleared task.
 */
package com.zalvorix.loveshop.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AddShopCallback extends RequestCallBack<String> {
	final AddShopActivity activity;

	AddShopCallback(AddShopActivity activity) {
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
		// Progress is dismissed before parsing, so it closes even when the body is empty or not
		// valid JSON.
		activity.dismissProgress();
		String data = null;
		data = responseInfo.result;
		if (StringUtils.isNotEmpty(data)) {
			try {
				Log.i("info", "data=addshop=>" + data);
				JSONObject jsonObj = new JSONObject(data);
				// optString returns an empty string for a missing key, so a missing status reaches
				// the else branch instead of throwing.
				if (jsonObj.optString("ResultStatus").equals("Success")) {
					ToastUtils.showShort(activity, "门店创建成功");
					if (activity.type == 1) {
						Intent intent = new Intent();
						activity.setResult(Activity.RESULT_OK, intent);
					} else {
						activity.startActivity(new Intent(activity, LoginActivity.class)
						.putExtra("phoneNum", activity.preferences.getString("phoneNum", ""))
						.putExtra("", activity.preferences.getString("", "")).setFlags(
								Intent.FLAG_ACTIVITY_CLEAR_TASK
										| Intent.FLAG_ACTIVITY_NEW_TASK));
					}

					activity.finish();
				}else {
					Log.i("info", "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
