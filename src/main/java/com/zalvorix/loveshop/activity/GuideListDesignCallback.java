/*
 * Handles the design list response for a chosen house type on the guide list screen. Start shows
 * progress; failure shows a network toast and dismisses it; success dismisses it first. A Success
 * response is parsed from Result into ListDesign objects, which replace listDesigns after the old
 * list and design container are cleared. Each design then gets its id copied into themetid and is
 * marked checked if already selected, before showDesigns renders the list.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.model.ListDesign;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

class GuideListDesignCallback extends RequestCallBack<String> {

	final GuideListActivity activity;

	GuideListDesignCallback(GuideListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.showShort(activity, "\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc");
		activity.dismissProgress();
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
					String designTypeJson = jsonObject.optString("Result");
					Type listType = new GuideListDesignListToken(this).getType();
					List<ListDesign> designTypes = activity.gson.fromJson(
							designTypeJson, listType);
					activity.listDesigns.clear();
					activity.designContainer.removeAllViews();
					if (designTypes != null && designTypes.size() > 0) {
						activity.listDesigns = designTypes;
					} else {
						ToastUtils.showShort(activity, "");
					}

					if (activity.listDesigns.size() > 0) {

						for (ListDesign design : activity.listDesigns) {
							// The check click listener reads themetid to rebuild the matching
							// Design, so it is set before the designs are shown.
							design.setThemetid(design.getId());
						}

						// keep the designs that are already selected checked
						if (activity.listDesigns != null
								&& activity.selectedListDesigns != null) {
							// Restores checked state across reloads, so designs picked earlier
							// still appear checked in the new list.
							for (ListDesign design : activity.listDesigns) {
								if (activity.selectedListDesigns
										.contains(design)) {
									design.setCheck(true);
								}
							}
						}

						activity.showDesigns(activity.listDesigns);
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
