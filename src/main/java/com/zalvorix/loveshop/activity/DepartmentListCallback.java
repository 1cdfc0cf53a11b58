/*
 * Runs the request that loads roles for the employee add screen. onStart shows a progress
 * indicator. On success the JSON body is parsed, one Role per element of its Result array is
 * appended to the activity's roleList, and the list is bound to roleSpinner through a new
 * ArrayAdapter. On network failure the screen shows a short network hint and hides the progress.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;
import android.widget.ArrayAdapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DepartmentListCallback extends RequestCallBack<String> {
    final EmployeeAddActivity activity;

    DepartmentListCallback(EmployeeAddActivity editPhoneActivity) {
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
        // Progress is hidden before any parsing, so it disappears even when the body is empty or
        // is not valid JSON.
        activity.dismissProgress();
        String data = stringResponseInfo.result;
        Log.d("data", data);
        if (StringUtils.isNotEmpty(data)){
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Only a ResultStatus equal to "Success" fills the spinner. A missing key or any
                // other status leaves the spinner as it was.
                if (jsonObject.optString("ResultStatus").equals("Success")){
                    JSONArray jsonArray = jsonObject.optJSONArray("Result");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        // The name becomes the spinner's row text, because Role.toString returns
                        // it.
                        activity.roleList.add(new Role(jo.optInt(""), jo.optString("name")));//循环得到json数据中的name
                    }
                    // The adapter is built after the loop, so the spinner receives the whole list
                    // at once. EmployeeSpinnerListener later reads the selected Role back through
                    // this same roleAdapter.
                    activity.roleAdapter = new ArrayAdapter<Role>(activity, android.R.layout.simple_spinner_item, activity.roleList);
                    activity.roleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // 设置下拉列表的风格
                    activity.roleSpinner.setAdapter(activity.roleAdapter); // 将适配器添加到下拉列表上
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
