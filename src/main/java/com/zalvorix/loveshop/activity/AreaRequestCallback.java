package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.model.Area;
import com.zalvorix.loveshop.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the screen's list with the names found.
 */
class AreaRequestCallback extends RequestCallBack<String> {
	final ChooseAreaActivity activity;

	AreaRequestCallback(ChooseAreaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.showShort(activity, "请检查您的网络");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.i("info", "area==>" + responseInfo.result);
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			activity.areas.clear();
			if (json.optString("ResultStatus").equals("Success")) {
				ArrayList<Area> found = activity.gson.fromJson(json.optString("Result"),
						new TypeToken<ArrayList<Area>>() {
						}.getType());
				activity.areas.addAll(found);
			}
			activity.initPreferences();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
