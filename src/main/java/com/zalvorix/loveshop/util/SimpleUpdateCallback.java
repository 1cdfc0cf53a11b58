/*
 * Reports the outcome of an update request to the shared ApiClient.callback, always as a Throwable
 * whose message is the text to show. Success needs a non-empty body whose ResultStatus is Success;
 * an empty body, any other status or a parse error gives CODE_FAILED, and a transport failure
 * gives CODE_NETWORK_ERROR.
 */
package com.zalvorix.loveshop.util;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class SimpleUpdateCallback extends RequestCallBack<String> {
     
    @Override
    public void onCancelled() {
        super.onCancelled();
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
    	// The library's HttpException and message are not passed on; listeners get only the fixed
    	// text.
    	ApiClient.callback.onResult(ApiClient.CODE_NETWORK_ERROR, ApiClient.TYPE_ERROR, new Throwable("请检查网络"));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
    	try {
    		Log.i("info", "json==>" + result.result);
    		if (StringUtils.isNotEmpty(result.result)) {
				JSONObject object = new JSONObject(result.result);
				if (object.optString("ResultStatus").equals("Success")) {
					ApiClient.callback.onResult(ApiClient.CODE_SUCCESS, ApiClient.TYPE_SUCCESS, new Throwable("修改成功"));
				} else {
					ApiClient.callback.onResult(ApiClient.CODE_FAILED, ApiClient.TYPE_ERROR, new Throwable("修改失败"));
				}
			} else {
				ApiClient.callback.onResult(ApiClient.CODE_FAILED, ApiClient.TYPE_ERROR, new Throwable("修改失败"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			ApiClient.callback.onResult(ApiClient.CODE_FAILED, ApiClient.TYPE_ERROR, new Throwable("修改失败"));
		}
    }

}
