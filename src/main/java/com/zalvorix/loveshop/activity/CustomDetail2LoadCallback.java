/*
 * Fills CustomDetail2Activity's customer views from the detail response of an HTTP request.
 * Progress shows on start and hides on every outcome, with a network toast on failure. On success
 * the body must be non-empty and carry ResultStatus "Success"; the fields of Result.customer then
 * go straight into the views. Style and progress ids are turned into names through JSON lists in
 * the launching intent's "style" and "schedule" extras, parsed with Gson via the two list
 * TypeTokens. The parsed lists are stored on the activity.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.ScheduleItem;
import com.zalvorix.loveshop.model.StyleItem;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import org.json.JSONObject;

class CustomDetail2LoadCallback extends RequestCallBack<String> {
    final CustomDetail2Activity activity;
    /**
     * Launching intent whose "style" and "schedule" extras hold the JSON lists used to turn the
     * customer's style and progress ids into display names.
     */
    private final Intent intent;

    CustomDetail2LoadCallback(CustomDetail2Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public void onFailure(HttpException error, String msg) {
        this.activity.dismissProgress();
        ToastUtils.showShort(this.activity, "请检查您的网络");
    }

    public void onStart() {
        super.onStart();
        this.activity.showProgress("");
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        int i = 0;
        // Progress is hidden before any parsing, so it goes away even when the method returns
        // early or an exception is caught below.
        this.activity.dismissProgress();
        try {
            String result = responseInfo.result;
            Log.d("data", result);
            // An empty body, or a ResultStatus other than "Success", ends the method with only the
            // progress hidden and no view changed.
            if (!StringUtils.isNotEmpty(result))
                return;
            JSONObject json = new JSONObject(result);
            if (!json.optString("ResultStatus").equals("Success"))
                return;
            // If Result or customer is absent, optJSONObject gives null and the next call throws;
            // the catch below absorbs that.
            JSONObject customer = json.optJSONObject("Result").optJSONObject("customer");
            this.activity.nameView.setText(customer.optString("name"));
            // The location text is province, city, county and community joined with no separator,
            // and missing fields add nothing because optString gives an empty string.
            this.activity.dateView.setText(customer.optString("province") + customer.optString("city") + customer.optString("county") + customer.optString("community"));
            this.activity.statusView.setText("" + customer.optString("card"));
            this.activity.priceView.setText(customer.optString(""));
            this.activity.phoneNumber = customer.optString("");
            if (customer.optString("").equals(""))
                this.activity.avatarView.setImageResource(R.drawable.icon_custom_man);
            else
                this.activity.avatarView.setImageResource(R.drawable.icon_custom_woman);
            if (customer.optInt("source") == 1)
                this.activity.remarkView.setText("");
            else if (customer.optInt("source") == 2)
                this.activity.remarkView.setText("");
            // Style names come from the intent, not the response. The first entry whose id equals
            // the customer's style id sets the subtitle; with no match the subtitle keeps its old
            // text.
            this.activity.styleItems = this.activity.gson.fromJson(this.intent.getStringExtra("style"), new CustomDetail2StyleListType(this).getType());
            if (this.activity.styleItems.size() > 0)
                for (int k = 0; k < this.activity.styleItems.size(); k++)
                    if (this.activity.styleItems.get(k).getId() == customer.optInt("style")) {
                        this.activity.subtitleView.setText(this.activity.styleItems.get(k).getName());
                        break;
                    }
            // Progress names work the same way. The first schedule entry whose id equals
            // decoProgress sets the progress button's text.
            this.activity.scheduleItems = this.activity.gson.fromJson(this.intent.getStringExtra("schedule"), new CustomDetail2ScheduleListType(this).getType());
            if (this.activity.scheduleItems.size() > 0)
                while (i < this.activity.scheduleItems.size()) {
                    if (this.activity.scheduleItems.get(i).getId() == customer.optInt("decoProgress")) {
                        this.activity.progressButton.setText(this.activity.scheduleItems.get(i).getName());
                        // Returning here has the same effect as breaking, since nothing follows
                        // the loop.
                        return;
                    }
                    i++;
                }
        } catch (Exception e) {
            // Any exception stops filling the views and is only printed; views set before it keep
            // their new values.
            e.printStackTrace();
        }
    }
}
