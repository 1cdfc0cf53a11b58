package com.zalvorix.loveshop.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.CacheUtils;
import com.zalvorix.loveshop.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HouseSwapRequestCallback extends RequestCallBack<String> {
	final HouseTypeSwapActivity activity;

	HouseSwapRequestCallback(HouseTypeSwapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
		activity.dismissProgress();
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		activity.dismissProgress();
		activity.showLoadingState();
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showProgress("");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.dismissProgress();
		if (StringUtils.isNotEmpty(responseInfo.result)) {
			try {
				if (new JSONObject(responseInfo.result).optString("ResultStatus").equals("Success")) {
					CacheUtils.writeCache(activity, responseInfo.result, activity.requestUrl, 1, "cache");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			activity.parseHouseSwapResult(responseInfo.result);
		}
	}
}
