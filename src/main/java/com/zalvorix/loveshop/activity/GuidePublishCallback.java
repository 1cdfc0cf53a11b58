/*
 * Callback for the request behind the publish screen's welcome words. Start shows progress; cancel
 * dismisses it; failure dismisses it and shows the content layout. Success passes a non-empty body
 * to parseWelcomeWords, then dismisses progress unless parsing threw.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.StringUtils;

class GuidePublishCallback extends RequestCallBack<String> {

	final GuidePublishActivity activity;

	GuidePublishCallback(GuidePublishActivity activity) {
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
		activity.showContentLayout();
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
				activity.parseWelcomeWords(response.result);
			}
			activity.dismissProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
