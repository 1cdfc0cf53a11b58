/*
 * Fills CustomDetailActivity from a customer detail response. Progress shows on start and hides on
 * every outcome, with a network toast on failure. On a non-empty "Success" body it reads Result,
 * which holds the customer object plus "order" and "effect" JSON strings. Customer fields go into
 * the text views and the avatar is loaded through bitmapUtils. Orders, styles, schedules and
 * effects are parsed with Gson via the list TypeTokens and stored on the activity. Order views and
 * the swap view are built only for non-empty lists.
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

import org.json.JSONException;
import org.json.JSONObject;

class CustomDetailLoadCallback extends RequestCallBack<String> {
    final CustomDetailActivity activity;
    /**
     * Launching intent supplying the "style" and "schedule" JSON lists that map the customer's ids
     * to display names.
     */
    private final Intent intent;

    CustomDetailLoadCallback(CustomDetailActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public void onFailure(HttpException error, String msg) {
        ToastUtils.showShort(this.activity, "请检查您的网络");
        // The toast is shown before progress is hidden, the reverse of CustomDetail2LoadCallback;
        // both paths end with progress gone.
        this.activity.dismissProgress();
    }

    public void onStart() {
        super.onStart();
        this.activity.showProgress("");
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        int i = 0;
        // Progress is hidden before the body is checked, so it disappears on every success path,
        // including early returns.
        this.activity.dismissProgress();
        String result = responseInfo.result;
        Log.d("data", result);
        try {
            // An empty body or a ResultStatus other than "Success" returns without touching any
            // view.
            if (!StringUtils.isNotEmpty(result))
                return;
            JSONObject json = new JSONObject(result);
            if (!json.optString("ResultStatus").equals("Success"))
                return;
            JSONObject detail = json.optJSONObject("Result");
            // detail is kept because the "order" and "effect" lists are read from it, not from
            // customer.
            JSONObject customer = detail.optJSONObject("customer");
            this.activity.nameText.setText(customer.optString("name"));
            // phoneText shows the location: province, city, county and community joined with no
            // separator.
            this.activity.phoneText.setText(customer.optString("province") + customer.optString("city") + customer.optString("county") + customer.optString("community"));
            this.activity.cardText.setText(customer.optString("card"));
            if (customer.optString("").equals(""))
                this.activity.headerImage.setImageResource(R.drawable.icon_custom_man);
            else
                this.activity.headerImage.setImageResource(R.drawable.icon_custom_woman);
            // The avatar is fetched only when photo is non-empty, by appending the photo value to
            // a fixed image path and passing displayConfig to bitmapUtils.
            if (StringUtils.isNotEmpty(customer.optString("photo")))
                this.activity.bitmapUtils.display(this.activity.avatar, "http://pictures.example/images/picture/" + customer.optString("photo"), this.activity.displayConfig);
            this.activity.infoText.setText(customer.optString("") + "");
            this.activity.phoneNumber = customer.optString("");
            // Orders are parsed only when the order string is non-empty, and addOrderViews runs
            // only when the parsed list has entries.
            if (StringUtils.isNotEmpty(detail.optString("order"))) {
                this.activity.orders = this.activity.gson.fromJson(detail.optString("order"), new CustomDetailOrderListType(this).getType());
                if (this.activity.orders.size() > 0)
                    this.activity.addOrderViews(this.activity.orders);
            }
            if (customer.optInt("source") == 1)
                this.activity.sourceValue.setText("");
            else if (customer.optInt("source") == 2)
                this.activity.sourceValue.setText("");
            // Style names come from the intent. The first entry whose id equals the customer's
            // style id sets styleValue; with no match styleValue is unchanged.
            this.activity.styles = this.activity.gson.fromJson(this.intent.getStringExtra("style"), new CustomDetailStyleListType(this).getType());
            if (this.activity.styles.size() > 0)
                for (int m = 0; m < this.activity.styles.size(); m++)
                    if (this.activity.styles.get(m).getId() == customer.optInt("style")) {
                        this.activity.styleValue.setText(this.activity.styles.get(m).getName());
                        break;
                    }
            // The schedule lookup matches decoProgress the same way; break, rather than return,
            // lets the effect parsing below still run.
            this.activity.schedules = this.activity.gson.fromJson(this.intent.getStringExtra("schedule"), new CustomDetailScheduleListType(this).getType());
            if (this.activity.schedules.size() > 0)
                while (i < this.activity.schedules.size()) {
                    if (this.activity.schedules.get(i).getId() == customer.optInt("decoProgress")) {
                        this.activity.progressValue.setText(this.activity.schedules.get(i).getName());
                        break;
                    }
                    i++;
                }
            // Gson returns null for a missing effect string, which the null check covers.
            // initSwapView(true) runs only when at least one effect was parsed.
            this.activity.swapBeans = this.activity.gson.fromJson(detail.optString("effect"), new CustomDetailEffectListType(this).getType());
            if (this.activity.swapBeans != null && this.activity.swapBeans.size() > 0)
                this.activity.initSwapView(true);
        } catch (JSONException e) {
            // Only JSONException is caught and printed here; views filled before it keep their
            // values.
            e.printStackTrace();
        }
    }
}
