/*
 * xUtils request callback for ModifyEmployeeActivity that shows a progress indicator when the
 * request starts and hides it on failure or success. It closes the activity only when the JSON
 * reply's ResultStatus is "Success".
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FinishOnSuccessCallBack extends RequestCallBack<String> {

    FinishOnSuccessCallBack(ModifyEmployeeActivity activity) {
        super();
        this.activity = activity;
    }

    public void onFailure(HttpException error, String msg) {
        // A network failure shows a fixed toast and leaves the activity open.
        ToastUtils.showShort(this.activity, "\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC");
        this.activity.dismissProgress();
    }

    public void onStart() {
        super.onStart();
        this.activity.showProgress("");
    }

    public void onSuccess(ResponseInfo<String> info) {
        this.activity.dismissProgress();
        String result = info.result;
        Log.i("info", result);
        try {
            // Any other status leaves the screen open, including a missing ResultStatus, for which
            // optString gives an empty string; unparsable JSON is only printed.
            if (new JSONObject(result).optString("ResultStatus").equals("Success")) {
                this.activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return;
    }

    final ModifyEmployeeActivity activity;
}
