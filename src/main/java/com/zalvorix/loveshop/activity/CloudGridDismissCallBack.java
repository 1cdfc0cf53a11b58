/*
 * Handles the response to a network request started from the cloud grid screen. A progress
 * indicator shows while the request runs, and a network failure shows a toast and hides it. A
 * "Success" ResultStatus closes the activity's dialog and then calls openFolder.
 */
package com.zalvorix.loveshop.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CloudGridDismissCallBack extends RequestCallBack<String> {
    final CloudGridActivity activity;


    CloudGridDismissCallBack(CloudGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        ToastUtils.showShort(this.activity, "请检查您的网络");
        this.activity.dismissProgress();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.showProgress("");
    }

    @Override
    public void onSuccess(ResponseInfo<String> txt) {
        // Progress is hidden first, so it clears even when the body is empty or fails to parse.
        this.activity.dismissProgress();
        String result = txt.result;
        if (StringUtils.isNotEmpty(result))
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.optString("ResultStatus");
                // Any other status leaves the dialog open and shows no message.
                if (status.equals("Success")) {
                    this.activity.dialog.dismiss();
                    this.activity.openFolder();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


    }
}
