/*
 * Loads selectable people for TaskPersonListActivity. Progress shows on start and hides on failure
 * or response, and a failure shows a network toast. A Success reply appends one PersonItem per
 * Result entry and then refreshes the adapter.
 */
package com.zalvorix.loveshop.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TaskPersonLoadCallBack extends RequestCallBack<String> {

	final TaskPersonListActivity activity;

	TaskPersonLoadCallBack(TaskPersonListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		ToastUtils.showShort(activity, "请检查您的网络");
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
		boolean isNotNull = StringUtils.isNotEmpty(result);
		try {
			if (isNotNull) {
				JSONObject json = new JSONObject(result);
				if (json.optString("ResultStatus").equals("Success")) {
					if (StringUtils.isNotEmpty(json.optString("Result"))) {
						JSONArray ja = json.optJSONArray("Result");
						// users is not cleared here, so each successful load appends to whatever
						// the list already holds.
						if (ja.length() > 0) {
							for (int i = 0; i < ja.length(); i++) {
								// getJSONObject throws JSONException on a non-object entry, which
								// ends the loop and skips refreshAdapter.
								JSONObject job = ja.getJSONObject(i);
								// Name, post and contact are read with optString, so a missing key
								// becomes empty text rather than an error.
								activity.users.add(new PersonItem(activity, job
										.optInt(""), job.optString("name"),
										job.optString("post"), job
												.optString("contact"), ""));
							}
							activity.refreshAdapter();
						}
					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
