package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.model.Menu;
import com.zalvorix.loveshop.util.ToastUtils;

import java.util.List;

import org.json.JSONObject;

/** Fills the switch list with the user's other shops, or shows the empty view. */
class OtherShopsCallback extends RequestCallBack<String> {
	final ChageShopActivity activity;

	OtherShopsCallback(ChageShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.showEmptyView();
		ToastUtils.showShort(activity, "请检查您的网络");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.i("info", "json==>" + responseInfo.result);
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			if (json.optString("ResultStatus").equals("Success")) {
				List<Menu> shops = activity.gson.fromJson(json.optString("Result"), new TypeToken<List<Menu>>() {}.getType());
				if (shops != null && shops.size() > 0) {
					activity.menus.clear();
					activity.menus.addAll(shops);
					activity.initPreferences();
					activity.showListView();
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.showEmptyView();
	}
}
