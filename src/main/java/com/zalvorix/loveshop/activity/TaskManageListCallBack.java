/*
 * Fetches the task list for TaskManageListActivity. Progress shows on start and hides on cancel,
 * failure or success; a failure also switches to the error view, and a non-empty body is handed to
 * parseTaskList.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.StringUtils;

class TaskManageListCallBack extends RequestCallBack<String> {
	final TaskManageListActivity activity;

	TaskManageListCallBack(TaskManageListActivity activity) {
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
		activity.showErrorView();
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showProgress("");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			Log.i("info", "json==>" + responseInfo.result);
			// An empty body skips parsing but still dismisses progress.
			if (StringUtils.isNotEmpty(responseInfo.result))
				activity.parseTaskList(responseInfo.result);
			activity.dismissProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
