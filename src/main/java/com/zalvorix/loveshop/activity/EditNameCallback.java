/*
 * Handles the reply to EditNameActivity's name update. For a "Success" status it saves the
 * activity's name under "userName" through the shared prefsEditor and closes the screen. "None"
 * and any other status only show a short message and leave the screen open. A network failure
 * shows a hint instead, and both paths hide the progress indicator.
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

class EditNameCallback extends RequestCallBack<String> {
    final EditNameActivity activity;

    EditNameCallback(EditNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        ToastUtils.showShort(activity.getApplicationContext(), "请检查您的网络");

        activity.dismissProgress();
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        // Progress is hidden first, so it goes away even if the body cannot be parsed.
        activity.dismissProgress();
        String data = stringResponseInfo.result;
        Log.d("data", data);

        // An empty body skips parsing entirely: no message is shown and the screen stays open.
        if (StringUtils.isNotEmpty(data)){
            try {
                JSONObject jsonObject = new JSONObject(data);
                //成功
                if (jsonObject.optString("ResultStatus").equals("Success")){
                    Log.d("name", activity.name);
                    activity.prefsEditor.putString("userName", activity.name);
                    // commit writes the preference synchronously, so the new name is stored before
                    // finish closes the screen.
                    activity.prefsEditor.commit();
                    activity.finish();

                }else if (jsonObject.optString("ResultStatus").equals("None")){
                    ToastUtils.showShort(activity, "None");
                }else {
                    ToastUtils.showShort(activity, "Error");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
