/*
 * Handles the reply to saving a follow-up remark: progress on start and a network toast on
 * failure. On a "Success" status, it clears the remark field and calls loadDynamicTracking to
 * reload the record list. Any other status, an empty body or bad JSON leaves the typed remark in
 * place.
 */
package com.zalvorix.loveshop.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DynamicFollowCallback extends RequestCallBack<String> {

	private final DynamicFollowAcitivity activity;

	DynamicFollowCallback(DynamicFollowAcitivity dynamicFollowAcitivity){
		this.activity =dynamicFollowAcitivity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		ToastUtils.showShort(activity, "\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc");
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
		String data = responseInfo.result;
		if(StringUtils.isNotEmpty(data)){
			try {
				JSONObject object = new JSONObject(data);
				if(object.optString("ResultStatus").equals("Success")){
					// The field is cleared only after the server reports Success, so an
					// unsuccessful save keeps the typed text.
					activity.remarkEdit.setText("");
					activity.loadDynamicTracking();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
