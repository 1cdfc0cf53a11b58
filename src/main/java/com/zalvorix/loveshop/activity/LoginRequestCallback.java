package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录回调: keeps the session (user and current shop) and goes on as FristPageActivity does for a
 * signed-in user.
 */
class LoginRequestCallback extends RequestCallBack<String> {
	final LoginActivity activity;
	private final String userAccount;

	LoginRequestCallback(LoginActivity activity, String userAccount) {
		this.activity = activity;
		this.userAccount = userAccount;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showProgress("登录中...");
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.dismissProgress();
		ToastUtils.showShort(activity, "请检查您的网络");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.dismissProgress();
		String data = responseInfo.result;
		Log.i("info", "login==>" + data);
		if (StringUtils.isNotEmpty(data)) {
			try {
				JSONObject json = new JSONObject(data);
				if (json.optString("ResultStatus").equals("Success")) {
					JSONObject user = json.optJSONObject("Result");
					activity.prefsEditor.putString("userId", user.optString("userId"));
					activity.prefsEditor.putString("userName", user.optString("userName"));
					activity.prefsEditor.putString("userContact", userAccount);
					activity.prefsEditor.putString("shopId", user.optString("shopId"));
					activity.prefsEditor.putString("shopName", user.optString("shopName"));
					activity.prefsEditor.putString("province", user.optString("province"));
					activity.prefsEditor.putString("city", user.optString("city"));
					activity.prefsEditor.putString("county", user.optString("county"));
					activity.prefsEditor.putString("address", user.optString("address"));
					activity.prefsEditor.commit();
					activity.startActivity(new Intent(activity, GuideActivity.class));
					activity.finish();
				} else {
					ToastUtils.showShort(activity, json.optString("Result"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
