/*
 * Loads the sales summary for the pre-info screen. onStart shows progress, and onFailure hides it
 * and shows a network toast. onSuccess hides progress first, then fills three counters from the
 * Result object when ResultStatus is Success.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PreInfoCallBack extends RequestCallBack<String> {
    final PreInfoActivity activity;

	PreInfoCallBack(PreInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void onFailure(HttpException exception, String strMsg) {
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
		activity.dismissProgress();
		String result = responseInfo.result;
		Log.d("data", result);
		if(StringUtils.isNotEmpty(result))
		{
			try {
				JSONObject json=new JSONObject(result);
				String ResultStatus=json.optString("ResultStatus");
				// Any other status leaves the counters unchanged and shows no message.
				if(ResultStatus.equals("Success"))
				{
					JSONObject data=json.optJSONObject("Result");
					// totalNumberText shows the yseterdaysales key, dayNumberText shows
					// todaysales, and monthNumberText shows todaycus. optInt gives 0 for a missing
					// or non-numeric key.
					activity.totalNumberText.setText(""+data.optInt("yseterdaysales"));
					activity.dayNumberText.setText(""+data.optInt("todaysales"));
					activity.monthNumberText.setText(""+data.optInt("todaycus"));
				}
				
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	}
