/*
 * Handles the add-employee request. Progress shows while it runs. On success the reply is parsed:
 * "Success" shows a message and closes the screen, "Error" shows the server's Result text, and any
 * other status does nothing visible. A network failure shows a hint and hides the progress.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class EmployeeAddCallback extends RequestCallBack<String> {
    final EmployeeAddActivity activity;

    EmployeeAddCallback(EmployeeAddActivity editPhoneActivity) {
        this.activity = editPhoneActivity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        ToastUtils.showShort(activity, "请检查您的网络");
        activity.dismissProgress();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showProgress("");
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        // Progress is hidden before parsing, so it goes away on every successful transfer.
        activity.dismissProgress();
        String data = stringResponseInfo.result;
        Log.d("data", data);
        // Unlike the list callbacks, the body is not checked for emptiness first. An empty or
        // malformed body ends in the JSONException catch and only prints a trace.
        try {
            JSONObject jsonObject = new JSONObject(data);
            //成功
            if (jsonObject.optString("ResultStatus").equals("Success")){

                ToastUtils.showShort(activity, "");
                // The screen closes only on "Success". After an error the form stays open, so the
                // user can correct it and try again.
                activity.finish();
            }else if (jsonObject.optString("ResultStatus").equals("Error")){
                ToastUtils.showShort(activity, jsonObject.optString("Result") + "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
