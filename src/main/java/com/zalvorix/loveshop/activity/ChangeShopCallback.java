package com.zalvorix.loveshop.activity;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.application.AppManager;
import com.zalvorix.loveshop.util.ToastUtils;

import org.json.JSONObject;

/**
 * The changeShop answer on the switch screen: the tapped shop becomes the session's shop. A shop
 * that is not overdue opens the home screen and closes the rest; an overdue one returns to the
 * renewal screen, which shows the new shop's name.
 */
class ChangeShopCallback extends RequestCallBack<String> {
	final ChageShopActivity activity;
	private final String isOverdue;

	ChangeShopCallback(ChageShopActivity activity, String isOverdue) {
		this.activity = activity;
		this.isOverdue = isOverdue;
	}

	@Override
	public void onStart() {
		activity.showProgress("");
	}

	@Override
	public void onCancelled() {
		activity.dismissProgress();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.dismissProgress();
		ToastUtils.showShort(activity, "请检查您的网络");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.dismissProgress();
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			if (!json.optString("ResultStatus").equals("Success")) {
				ToastUtils.showShort(activity, json.optString("Result"));
				return;
			}
			activity.prefsEditor.putString("shopId", activity.shopId + "");
			activity.prefsEditor.putString("shopName", activity.shopName);
			activity.prefsEditor.putString("province", activity.province);
			activity.prefsEditor.putString("city", activity.city);
			activity.prefsEditor.putString("county", activity.county);
			activity.prefsEditor.putString("contact", activity.contact);
			activity.prefsEditor.putString("leader", activity.leader);
			activity.prefsEditor.putFloat("longitude", activity.longitude);
			activity.prefsEditor.putFloat("latitude", activity.latitude);
			activity.prefsEditor.putString("usedeadline", activity.useDeadline);
			activity.prefsEditor.putInt("superior", activity.superiorId);
			activity.prefsEditor.putInt("matype", activity.matypeId);
			activity.prefsEditor.putInt("brand", activity.brandId);
			activity.prefsEditor.putString("address", activity.address);
			activity.prefsEditor.commit();
			if ("0".equals(isOverdue)) {
				activity.startActivity(new Intent(activity, MainActivity.class));
				AppManager.getInstance().finishAll();
			}
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showShort(activity, "请检查您的网络");
		}
	}
}
