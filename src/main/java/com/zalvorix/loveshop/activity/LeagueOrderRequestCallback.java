package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.adapter.LeagueOrderAdapter;
import com.zalvorix.loveshop.model.LeagueOrder;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the league order list from getContributeOrder: Result is an array of
 * {"logo","contributeOrderNum","brandName"}.
 */
class LeagueOrderRequestCallback extends RequestCallBack<String> {
	final LeagueOrderActivity activity;

	LeagueOrderRequestCallback(LeagueOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showProgress("");
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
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
		Log.d("data", String.valueOf(responseInfo.result));
		try {
			if (StringUtils.isNotEmpty(responseInfo.result)) {
				JSONObject json = new JSONObject(responseInfo.result);
				if (json.optString("ResultStatus").equals("Success")) {
					JSONArray array = json.optJSONArray("Result");
					activity.orders.clear();
					for (int i = 0; array != null && i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						activity.orders.add(new LeagueOrder(item.optString("logo"),
								item.optInt("contributeOrderNum"), item.optString("brandName")));
					}
					if (activity.orderAdapter == null) {
						activity.orderAdapter = new LeagueOrderAdapter(activity, activity.orders);
						activity.listView.setAdapter(activity.orderAdapter);
					} else {
						activity.orderAdapter.notifyDataSetChanged();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
