/*
 * Handles the apartment (house type) response for the guide list screen. Start shows progress;
 * failure shows a network toast and dismisses it; success dismisses it first. A body whose
 * ResultStatus is Success has the apartments string under Result parsed by Gson into HouseType
 * objects. The activity's house types, designs and both containers are reset before the new house
 * types are shown.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.model.HouseType;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

class GuideListApartmentCallback extends RequestCallBack<String> {

	final GuideListActivity activity;

	GuideListApartmentCallback(GuideListActivity activity) {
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
					JSONObject resultObject = jsonObject.optJSONObject("Result");
					String houseTypeJson = resultObject
							.optString("apartments");
					Type listType = new GuideListHouseTypeListToken(this)
							.getType();
					List<HouseType> houseTypes = activity.gson.fromJson(
							houseTypeJson, listType);
					// Reset happens before the new list is checked, so an empty response still
					// leaves house types and designs cleared.
					activity.houseTypes.clear();
					activity.houseTypeContainer.removeAllViews();

					activity.listDesigns.clear();
					activity.designContainer.removeAllViews();
					if (houseTypes != null && houseTypes.size() > 0) {
						activity.houseTypes = houseTypes;
					} else {
						ToastUtils.showShort(activity, "");
					}

					// After an empty response houseTypes is the list cleared above, so nothing is
					// shown.
					if (activity.houseTypes.size() > 0) {

						activity.showHouseTypes(activity.houseTypes);
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
