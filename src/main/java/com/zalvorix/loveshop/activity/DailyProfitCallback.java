/*
 * Runs the profit request's lifecycle for DailyProfitActivity: progress on start, dismissal on
 * cancel, the error view on failure, and on success the raw body is handed to handleResponse.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.StringUtils;

class DailyProfitCallback extends RequestCallBack<String> {

	private final DailyProfitActivity activity;

	DailyProfitCallback(DailyProfitActivity dailyProfitActivity){
		this.activity=dailyProfitActivity;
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
			Log.i("info", "data==>" +responseInfo.result);
			if(StringUtils.isNotEmpty(responseInfo.result)){
				// dismissProgress runs after handleResponse and also for an empty body; an
				// exception thrown inside jumps to the catch, which only prints the trace.
				activity.handleResponse(responseInfo.result);
			}
			activity.dismissProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
