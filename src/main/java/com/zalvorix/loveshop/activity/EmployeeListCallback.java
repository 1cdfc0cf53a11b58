/*
 * Handles the employee list request. Progress is shown at start, and a failure switches to the
 * empty view. For a "Success" reply, Gson turns the Result array into Employee objects through
 * EmployeeListTypeToken. These replace the activity's employees list, each selection flag is
 * reset, and either the list view or the loading view is shown. initPreferences runs last, once
 * the list has been filled.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class EmployeeListCallback extends RequestCallBack<String> {
    final EmployeeActivity activity;

    EmployeeListCallback(EmployeeActivity editPhoneActivity) {
        this.activity = editPhoneActivity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.showEmptyView();
        activity.dismissProgress();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showProgress("");
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        // Progress is hidden before parsing, so an empty or malformed body still removes it.
        activity.dismissProgress();
        String temp = stringResponseInfo.result;
        String data = new String(temp.getBytes());
        Log.i("data", data);

        if (StringUtils.isNotEmpty(data)){
            try {
                JSONObject jsonObject = new JSONObject(data);
                //员工信息获取成功
                if (jsonObject.optString("ResultStatus").equals("Success")){
                    // 确认 Result 是数组，否则抛出 JSONException
                    jsonObject.getJSONArray("Result");
                    // The shared list is cleared before the add, so each successful load replaces
                    // the previous entries instead of appending to them.
                    activity.employees.clear();
                    List<EmployeeActivity.Employee> employees = activity.gson.fromJson(jsonObject.optString("Result"), new EmployeeListTypeToken(this).getType());
                    // A null result from Gson adds nothing, and the empty-list branch below
                    // handles it.
                    if (employees != null){
                        activity.employees.addAll(employees);
                    }
                    // With zero employees the loading view is shown. That differs from the empty
                    // view shown on network failure.
                    if (activity.employees == null || activity.employees.size() == 0){
                        activity.showLoadingView();
                    }else {
                        // Every entry starts unselected after a load, whatever the server sent for
                        // that flag.
                        for (EmployeeActivity.Employee employee : activity.employees) {
                            employee.setIsSelected(false);
                        }
                        activity.showListView();
                    }
                    if (activity.employees.size() > 0) {
                        Log.d("IsSelected", activity.employees.get(0).getIsSelected() + "");
                    }
                    // initPreferences is reached only after a successful status, with employees
                    // already filled.
                    activity.initPreferences();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
