/*
 * Handles the save-address reply for EditAddressActivity. On "Success" it writes the chosen
 * province, city, county and address into the activity's preferences editor, commits, and closes
 * the screen. A "None" status and any other status each show a short toast and keep the screen
 * open. A network failure shows a toast through the application context.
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

class EditAddressCallback extends RequestCallBack<String> {

	private final EditAddressActivity activity;

	EditAddressCallback(EditAddressActivity editAddressActivity){
		this.activity =editAddressActivity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		ToastUtils.showShort(activity.getApplicationContext(), "\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc");
		activity.dismissProgress();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.dismissProgress();
        String data = responseInfo.result;
        Log.d("data", data);
        if (StringUtils.isNotEmpty(data)) {
        	try {
        		JSONObject object = new JSONObject(data);
        		if(object.optString("ResultStatus").equals("Success")){
					activity.prefsEditor.putString("province", activity.province);
					activity.prefsEditor.putString("city", activity.city);
					activity.prefsEditor.putString("county", activity.county);
					activity.prefsEditor.putString("address", activity.address);
					// commit writes synchronously, so the stored values are persisted by the time
					// finish runs.
					activity.prefsEditor.commit();
					activity.finish();
        		}else if(object.optString("ResultStatus").equals("None")){
        			ToastUtils.showShort(activity, "None");
        		}else{
        			ToastUtils.showShort(activity, "Error");
        		}
        	} catch (JSONException e) {
        		e.printStackTrace();
        	}
        }
	}

}
