/*
 * Loads the follow-up records for DynamicFollowAcitivity and renders them. A "Success" reply
 * replaces trackingList with the parsed CustomCommucation list, and contentLayout is then emptied
 * and refilled with one inflated row per record showing name, date and content. Failure shows a
 * network toast, and progress is dismissed in both cases.
 */
package com.zalvorix.loveshop.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.CustomCommucation;
import com.zalvorix.loveshop.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class DynamicFollowListCallback extends RequestCallBack<String> {

	private final DynamicFollowAcitivity activity;

	DynamicFollowListCallback(DynamicFollowAcitivity dynamicFollowAcitivity){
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
		try {
			// The body is parsed without an emptiness check; an empty string makes this
			// constructor throw JSONException, which is caught and logged below.
			JSONObject object = new JSONObject(data);
			if(object.optString("ResultStatus").equals("Success")){
				if (activity.trackingList != null) activity.trackingList.clear();
				activity.trackingList = activity.gson.fromJson(object.optString("Result"), new DynamicFollowListTypeToken(this).getType());
				// When the new list is null or empty, contentLayout is not cleared, so the
				// previously shown rows remain.
				if(activity.trackingList!=null&&activity.trackingList.size()>0){
					activity.contentLayout.removeAllViews();
					for(int i=0;i<activity.trackingList.size();i++){
						CustomCommucation record = activity.trackingList.get(i);
						LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_follow_item,null);
						((TextView)layout.findViewById(R.id.name)).setText(record.getName());
						((TextView)layout.findViewById(R.id.text_)).setText(record.getDate());
						((TextView)layout.findViewById(R.id.content)).setText(""+record.getContent());
						activity.contentLayout.addView(layout);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
