/*
 * Drives the design activity's progress and error views around an xUtils string request for
 * designs. Start shows progress, cancel dismisses it, and failure dismisses it and shows the error
 * view. On success a non-empty body goes to parseDesigns together with the ExpandTabView given at
 * construction.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.view.expand.ExpandTabView;

class GuideDesignLoadCallback extends RequestCallBack<String> {

	final GuideDesignActivity activity;
	private final ExpandTabView expandTabView;

	GuideDesignLoadCallback(GuideDesignActivity activity,
			ExpandTabView expandTabView) {
		this.activity = activity;
		this.expandTabView = expandTabView;
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
		activity.dismissProgress();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.dismissProgress();
		activity.showErrorView();

	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showProgress("");
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		try {
			Log.i("info", "json==>" + response.result);
			if (StringUtils.isNotEmpty(response.result)) {
				activity.parseDesigns(response.result, this.expandTabView);
			}
			// Reached only when parsing did not throw; an exception from parseDesigns skips this
			// dismissal and is only printed.
			activity.dismissProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
