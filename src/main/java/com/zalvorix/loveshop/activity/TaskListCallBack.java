/*
 * Handles one page of tasks for MyTaskListActivity. On a Success reply each Result entry becomes a
 * Task appended to the tasks list, and the list is then refreshed. An empty page shows the empty
 * view if it is page 1 with nothing loaded, and shows a no-more-data toast if it is a later page
 * with an empty list. A non-Success reply shows a server-failure toast, and a network failure
 * hides the progress and calls showLoading.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.model.Task;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TaskListCallBack extends RequestCallBack<String> {

    TaskListCallBack(MyTaskListActivity activity) {
        super();
        this.activity = activity;
    }

    public void onFailure(HttpException error, String msg) {
        this.activity.dismissProgress();
        this.activity.showLoading();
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
                if (!json.optString("ResultStatus").equals("Success")) {
                    ToastUtils.showShort(this.activity, this.activity.getString(R.string.prompt_server_failed));
                    return;
                }

                JSONArray array = json.optJSONArray("Result");
                Log.i("info", "jarray==>" + (array != null ? array.length() : 0));
                if (array != null && array.length() > 0) {
                    this.activity.showList();
                    int i;
                    // Entries are appended, so pages accumulate; TaskFilterCheckedListener clears
                    // the list when the filter changes.
                    for (i = 0; i < array.length(); ++i) {
                        JSONObject item = array.optJSONObject(i);
                        // The Task is built from infoId, finishDate, content and releaseDate, in
                        // that order.
                        this.activity.tasks.add(new Task(item.optInt("infoId"), item.optString("finishDate"), item.optString("content"), item.optString("releaseDate")));
                    }

                    Log.i("tag", "mList.size()" + this.activity.tasks.size());
                    this.activity.refreshList();
                    return;
                }

                // An empty page on page 1 with nothing loaded shows the empty view.
                if ((this.activity.tasks == null || this.activity.tasks.size() == 0) && this.activity.pageNo == 1) {
                    this.activity.showEmpty();
                    return;
                }

                // Example: with pageNo 3 and 20 tasks already loaded, this returns silently; the
                // toast below is reached only with an empty list on a page past 1.
                if (this.activity.tasks != null && this.activity.tasks.size() != 0) {
                    return;
                }

                if (this.activity.pageNo <= 1) {
                    return;
                }

                ToastUtils.showShort(this.activity, this.activity.getString(R.string.prompt_no_more_data));
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return;
    }

    final MyTaskListActivity activity;
}
