/*
 * Loads the apartment list for AddCustomActivity. Progress shows on start and hides on failure or
 * response. A Success reply with a non-empty Result rebuilds apartmentItems from that array,
 * preselects the first entry's id and installs a new ArrayAdapter on the spinner.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;
import android.widget.ArrayAdapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.model.SpinnerItem;
import com.zalvorix.loveshop.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddCustomSpinnerLoadCallBack extends RequestCallBack<String> {

	final AddCustomActivity activity;

	AddCustomSpinnerLoadCallBack(AddCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		activity.dismissProgress();
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showProgress("");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.dismissProgress();
		String result = responseInfo.result;
		Log.d("data", result);
		boolean isNotNull = StringUtils.isNotEmpty(result);
		try {
			if (isNotNull) {
				JSONObject json = new JSONObject(result);
				if (json.optString("ResultStatus").equals("Success")) {
					if (StringUtils.isNotEmpty(json.optString("Result"))) {
						JSONArray ja = json.optJSONArray("Result");
						// Items are cleared only after a Success with a non-empty Result, so a
						// failed or empty response keeps the previous list.
						activity.apartmentItems.clear();
						if (ja.length() > 0) {
							// Gives apartmentId a value before the user touches the spinner. It
							// reads the same key that supplies each item's value.
							activity.apartmentId = ja.optJSONObject(0).optInt("");
							for (int i = 0; i < ja.length(); i++) {
								JSONObject job = ja.optJSONObject(i);
								// Each label joins the name, an opening parenthesis and the
								// integer area; a missing area reads as 0.
								activity.apartmentItems.add(new SpinnerItem(job
										.optInt(""), job.optString("name") + "("
										+ job.optInt("area") + ""));
								// A new adapter over the same apartmentItems list is built and set
								// on every pass. The spinner therefore ends with the last adapter,
								// which shows all items.
								activity.apartmentAdapter = new ArrayAdapter<SpinnerItem>(activity, android.R.layout.simple_spinner_item,
										activity.apartmentItems);
								activity.apartmentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								activity.apartmentSpinner
										.setAdapter(activity.apartmentAdapter);
							}
						}
					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
