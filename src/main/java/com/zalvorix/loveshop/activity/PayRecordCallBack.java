/*
 * Loads pay records for PayRecordActivity. On a Success reply, Gson turns the Result field into
 * PayItem objects that replace the activity's records list, and either the list view or the empty
 * view is shown depending on whether any items came back. Progress is shown at start and hidden on
 * cancel, failure and success; the finally block hides it even when parsing throws. A network
 * failure shows the empty view.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.model.PayItem;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import java.util.List;

import org.json.JSONObject;

class PayRecordCallBack extends RequestCallBack<String> {

    PayRecordCallBack(PayRecordActivity activity) {
        super();
        this.activity = activity;
    }

    public void onCancelled() {
        super.onCancelled();
        this.activity.dismissProgress();
    }

    public void onFailure(HttpException error, String msg) {
        this.activity.dismissProgress();
        this.activity.showEmptyView();
    }

    public void onStart() {
        super.onStart();
        this.activity.showProgress("");
    }

    public void onSuccess(ResponseInfo<String> info) {
        try {
            Log.i("info", "data=>" + info.result);
            if(StringUtils.isNotEmpty(info.result)) {
                JSONObject json = new JSONObject(info.result);
                json.optJSONObject("Result");
                if(json.optString("ResultStatus").equals("Success")) {
                    // optString returns the Result array as JSON text, which Gson parses using the
                    // List<PayItem> type captured by PayItemListTypeToken.
                    List<PayItem> list = this.activity.gson.fromJson(json.optString("Result"), new PayItemListTypeToken(this).getType());
                    // A null or empty result shows the empty view and leaves the earlier records
                    // untouched.
                    if(list != null && list.size() > 0) {
                        this.activity.showListView();
                        // Clearing and then calling addAll replaces the records rather than
                        // appending to them.
                        this.activity.records.clear();
                        this.activity.records.addAll(list);
                    }
                    else {
                        this.activity.showEmptyView();
                    }
                }
                else if(json.optString("ResultStatus").equals("Error")) {
                    ToastUtils.showShort(this.activity, this.activity.getString(R.string.prompt_server_failed));
                }

                Log.i("info", "mList.size()>" + this.activity.records.size());
                // Runs after every reply that parses, whatever its status.
                this.activity.initPreferences();
            }

            // Both this call and the finally block run, so dismissProgress is called at least once
            // on every path.
            this.activity.dismissProgress();
            return;
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            this.activity.dismissProgress();
        }
    }

    final PayRecordActivity activity;
}
