/*
 * Handles the order request sent from PayActivity. On a Success reply it takes orderinfo and sign
 * from the Result object and passes both to startAlipay. It shows progress at start and hides it
 * on cancel, failure and the success path. A failure, an Error status or a missing value shows a
 * toast built from string resources.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import org.json.JSONObject;

class PayOrderCallBack extends RequestCallBack<String> {

    PayOrderCallBack(PayActivity activity) {
        super();
        this.activity = activity;
    }

    public void onCancelled() {
        super.onCancelled();
        this.activity.dismissProgress();
    }

    public void onFailure(HttpException error, String msg) {
        this.activity.dismissProgress();
        // The toast text comes from an app string resource.
        ToastUtils.showShort(this.activity, this.activity.getString(2131165333));
    }

    public void onStart() {
        super.onStart();
        this.activity.showProgress("");
    }

    public void onSuccess(ResponseInfo<String> info) {
        try {
            Log.i("info", "data==>" + info.result);
            // An empty body skips parsing but still reaches dismissProgress below.
            if(StringUtils.isNotEmpty(info.result)) {
                JSONObject json = new JSONObject(info.result);
                // The order fields below are read from this object only when the status is
                // Success.
                JSONObject order = json.optJSONObject("Result");
                if(json.optString("ResultStatus").equals("Success")) {
                    String orderInfo = order.optString("orderinfo", "");
                    String sign = order.optString("sign", "");
                    Log.i("orderInfo", orderInfo);
                    Log.i("sign", sign);
                    // Both values must be non-empty; if either is missing, a toast is shown
                    // instead of starting payment.
                    if(!StringUtils.isNotEmpty(orderInfo) || !StringUtils.isNotEmpty(sign)) {
                        ToastUtils.showShort(this.activity, this.activity.getString(2131165334));
                    }
                    else {
                        this.activity.startAlipay(orderInfo, sign);
                    }
                }
                else if(json.optString("ResultStatus").equals("Error")) {
                    ToastUtils.showShort(this.activity, this.activity.getString(2131165334));
                }
            }

            // Reached on every path that does not throw, after startAlipay has already been called
            // when it applies.
            this.activity.dismissProgress();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    final PayActivity activity;
}
