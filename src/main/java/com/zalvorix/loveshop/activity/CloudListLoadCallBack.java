/*
 * Loads the folder list for the cloud list screen. Progress shows during the request, and a
 * network failure shows a toast. A "Success" response replaces the activity's folders with entries
 * built from the Result array and then refreshes the list.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.model.Folder;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CloudListLoadCallBack extends RequestCallBack<String> {

    final CloudListActivity activity;

    CloudListLoadCallBack(CloudListActivity activity) {
        this.activity = activity;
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
    public void onSuccess(ResponseInfo<String> txt) {
        activity.dismissProgress();
        String result = txt.result;
        Log.d("data", result);
        if (StringUtils.isNotEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.optString("ResultStatus");
                if (status.equals("Success")) {
                    JSONArray jsonArray = jsonObject.optJSONArray("Result");
                    // Clearing before the loop means a success with no Result array, or an empty
                    // one, empties the list instead of keeping stale folders.
                    activity.folders.clear();
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getJSONObject throws when photoAlbum is absent, which ends parsing
                            // in the catch below before refreshList runs.
                            JSONObject item = jsonArray.optJSONObject(i).getJSONObject("photoAlbum");
                            // The name comes from the inner album object, while the photo count is
                            // read from the outer element's picCount.
                            activity.folders.add(new Folder(item.optInt(""), item.optString("fileName"), jsonArray.optJSONObject(i).optInt("picCount")));
                        }
                    }
                    activity.refreshList();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
