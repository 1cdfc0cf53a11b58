/*
 * Handles the paged community (building) list response for the guide list screen. Start shows
 * progress; cancel and success dismiss it; failure dismisses it and shows the loading panel. A
 * Success response clears house types and designs, parses Result into Building objects, appends
 * them to the activity's buildings and refreshes the adapter.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.model.Building;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

class GuideListBuildingCallback extends RequestCallBack<String> {

	final GuideListActivity activity;

	GuideListBuildingCallback(GuideListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
		activity.dismissProgress();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.dismissProgress();
		activity.showLoadingPanel();
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showProgress("");
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		activity.dismissProgress();
		String responseJson = response.result;
		Log.d("data", responseJson);
		boolean parseS = StringUtils.isNotEmpty(responseJson);

		try {
			if (parseS) {
				JSONObject jsonObject = new JSONObject(responseJson);
				String resultStatus = jsonObject.optString("ResultStatus");
				if (resultStatus.equals("Success")) {
					activity.houseTypes.clear();
					activity.houseTypeContainer.removeAllViews();

					activity.listDesigns.clear();
					activity.designContainer.removeAllViews();

					String resultJson = jsonObject.optString("Result");
					Type listType = new GuideListBuildingListToken(this)
							.getType();
					List<Building> buildingLists = activity.gson.fromJson(
							resultJson, listType);

					if (buildingLists != null && buildingLists.size() > 0) {

						activity.showScrollPanel();

						// Appending lets page 2 follow page 1; callers reset pageNo to 1 and clear
						// buildings for a fresh load.
						activity.buildings.addAll(buildingLists);
						Log.d("size",
								activity.buildings.size() + "");
					} else if (buildingLists == null
							|| buildingLists.size() == 0) {
						// An empty page after the first keeps the existing list and only toasts;
						// an empty first page switches to the list panel instead.
						if (activity.pageNo > 1) {
							ToastUtils.showShort(activity, "");
						} else if ((buildingLists == null
								|| buildingLists.size() == 0)
								&& activity.pageNo == 1) {
							activity.showListPanel();
						}
					}

					// Runs for every Success response, empty or not, so the adapter always
					// reflects the accumulated buildings.
					activity.refreshAdapter();
				} else {
					Log.i("info",
							"");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
