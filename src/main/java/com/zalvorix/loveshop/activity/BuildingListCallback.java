package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.model.Building;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BuildingListCallback extends RequestCallBack<String> {
	final BuildingListActivity activity;

	BuildingListCallback(BuildingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		activity.dismissProgress();
		activity.showErrorView();
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showProgress("");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.dismissProgress();
		String data = responseInfo.result;
		if (StringUtils.isNotEmpty(data)) {
			try {
				JSONObject object = new JSONObject(data);
				if (object.optString("ResultStatus").equals("Success")) {
					List<Building> list = activity.gson.fromJson(object.optString("Result"),
							new TypeToken<List<Building>>() {
							}.getType());
					// empty first page shows the empty view, empty later page only notifies
					if ((list == null || list.size() == 0) && activity.pageNo == 1) {
						activity.showEmptyView();
					} else if (list == null || list.size() == 0) {
						ToastUtils.showShort(activity, "没有更多了");
					} else {
						activity.showListView();
						activity.buildings.addAll(list);
					}
					activity.updateList();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
