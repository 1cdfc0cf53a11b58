/*
 * Handles a folder delete on the second cloud list screen. Progress shows while the request runs,
 * and a toast reports a network failure. A "Success" status reloads the folders and closes the
 * delete dialog.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import org.json.JSONObject;

class CloudListTwoDeleteCallBack extends RequestCallBack<String> {
    final CloudListTwoActivity activity;

    CloudListTwoDeleteCallBack(CloudListTwoActivity activity) {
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
        // Hiding progress first clears the indicator on every completed response, even one that
        // fails to parse.
        this.activity.dismissProgress();
        try {
            String result = txt.result;
            Log.d("data", result);
            if (StringUtils.isNotEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.optString("ResultStatus");
                if (status.equals("Success")) {
                    // The reload is requested before the dialog closes, and the broad catch below
                    // also traps any exception these calls throw.
                    this.activity.loadFolders();
                    this.activity.deleteDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
