/*
 * Handles an image request from the cloud grid screen: a "Success" ResultStatus calls openFolder,
 * and a network failure shows a toast. Unlike the dismiss callback, it shows no progress indicator
 * and closes no dialog.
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

class CloudGridImageCallBack extends RequestCallBack<String> {
    final CloudGridActivity activity;

    CloudGridImageCallBack(CloudGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        ToastUtils.showShort(this.activity, "请检查您的网络");
    }

    @Override
    public void onSuccess(ResponseInfo<String> txt) {
        String result = txt.result;
        Log.d("img", result);
        // An empty body, bad JSON or a non-success status ends here without a toast or a reload.
        if (StringUtils.isNotEmpty(result))
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.optString("ResultStatus");
                if (status.equals("Success")) this.activity.openFolder();
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }
}
