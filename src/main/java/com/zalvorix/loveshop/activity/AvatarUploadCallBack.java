/*
 * Reports the result of the settings screen's avatar upload request. On failure it shows a short
 * toast asking the user to check the network; on success it only logs the server's reply text and
 * leaves the screen unchanged.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.ToastUtils;

class AvatarUploadCallBack extends RequestCallBack<String> {
    final SettingActivity activity;

	AvatarUploadCallBack(SettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void onFailure(HttpException exception, String strMsg) {
    	ToastUtils.showShort(activity, "请检查您的网络,头像上传失败");
		Log.i("info", "ipload==>fail");
    }
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.i("info", "ipload==>success");
		Log.i("info", "ipload==>DATA==>"+responseInfo.result);
	}
  
}
