/*
 * Fills ModifyEmployeeActivity's role spinner from a role-list request. On a Success reply each
 * Result entry becomes a Role appended to the activity's roles list. A new ArrayAdapter over that
 * list is set on the spinner, and the role matching the employee's roleId is preselected. Progress
 * shows at start and hides on failure or success.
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

class RoleListCallBack extends RequestCallBack<String> {

    RoleListCallBack(ModifyEmployeeActivity activity) {
        super();
        this.activity = activity;
    }

    public void onFailure(HttpException error, String msg) {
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
        Log.d("data", result);
        if (StringUtils.isNotEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                if (json.optString("ResultStatus").equals("Success")) {
                    JSONArray array = json.optJSONArray("Result");
                    int i;
                    // The list is not cleared here, so each successful reply appends to whatever
                    // roles already holds. getJSONObject throws on an entry that is not an object;
                    // control then goes to the catch with earlier entries added and no adapter
                    // set.
                    for (i = 0; i < array.length(); ++i) {
                        JSONObject item = array.getJSONObject(i);
                        this.activity.roles.add(new Role(item.optInt(""), item.optString("name")));
                    }

                    // The adapter wraps the roles list itself rather than a copy of it.
                    this.activity.roleAdapter = new ArrayAdapter<Role>(this.activity, android.R.layout.simple_spinner_item, this.activity.roles);
                    this.activity.roleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.activity.roleSpinner.setAdapter(this.activity.roleAdapter);
                    i = 0;
                    // This is a linear search for the first id equal to employee.getRoleId(); with
                    // no match the spinner keeps its default first item. Example: for role ids 1,
                    // 3 and 5 and a roleId of 3, index 1 is selected.
                    while (i < this.activity.roles.size()) {
                        if (this.activity.roles.get(i).getId() == this.activity.employee.getRoleId()) {
                            this.activity.roleSpinner.setSelection(i, true);
                            break;
                        }

                        ++i;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return;
    }

    final ModifyEmployeeActivity activity;
}
