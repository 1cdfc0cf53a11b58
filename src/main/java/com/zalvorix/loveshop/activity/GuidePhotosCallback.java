/*
 * Callback for the album request on the photos screen. Start shows progress; cancel, failure (with
 * a network toast) and success dismiss it; a non-empty body goes to loadAlbums.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

class GuidePhotosCallback extends RequestCallBack<String> {

	final GuidePhotosActivity activity;

	GuidePhotosCallback(GuidePhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
		activity.dismissProgress();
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
		try {
			Log.i("info", "json==>" + response.result);
			if (StringUtils.isNotEmpty(response.result)) {
				activity.loadAlbums(response.result);
			}
			// Skipped if loadAlbums throws, since the exception is only printed.
			activity.dismissProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
