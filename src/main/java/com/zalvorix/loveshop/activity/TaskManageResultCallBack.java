/*
 * Handles the reply to a task request made by TaskManageListActivity. Progress shows on start and
 * hides on cancel, failure or success, and a failure shows a network toast. A Success or Error
 * ResultStatus is only logged and leaves the list untouched.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import org.json.JSONObject;

class TaskManageResultCallBack extends RequestCallBack<String> {

	final TaskManageListActivity activity;

	TaskManageResultCallBack(TaskManageListActivity activity) {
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
		ToastUtils.showShort(activity, "请检查您的网络");
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showProgress("");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			Log.i("info", "data==>" + responseInfo.result);
			// An empty body skips parsing and goes straight to dismissing progress.
			if (StringUtils.isNotEmpty(responseInfo.result)) {
				JSONObject jb = new JSONObject(responseInfo.result);
				if (jb.optString("ResultStatus").equals("Success")) {
					Log.i("info", "");
				} else if (jb.optString("ResultStatus").equals("Error")) {
					Log.i("info", "");
				}
			}
			activity.dismissProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
