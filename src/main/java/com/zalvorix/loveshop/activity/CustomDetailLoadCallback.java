package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zalvorix.loveshop.model.ScheduleItem;
import com.zalvorix.loveshop.model.StyleItem;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CustomDetailLoadCallback extends RequestCallBack<String> {
    final CustomDetailActivity activity;
    private final Intent intent;

    CustomDetailLoadCallback(CustomDetailActivity paramCustomDetailActivity, Intent paramIntent) {
        this.activity = paramCustomDetailActivity;
        this.intent = paramIntent;
    }

    public void onFailure(HttpException paramHttpException, String paramString) {
        ToastUtils.showShort(this.activity, "请检查您的网络");
        this.activity.dismissProgress();
    }

    public void onStart() {
        super.onStart();
        this.activity.showProgress("");
    }

    public void onSuccess(ResponseInfo<String> paramResponseInfo) {
        int i = 0;
        this.activity.dismissProgress();
        String str = (String) paramResponseInfo.result;
        Log.d("data", str);
        boolean bool = StringUtils.isNotEmpty(str);
        try {
            if (!bool)
                return;
            JSONObject localJSONObject1 = new JSONObject(str);
            if (!localJSONObject1.optString("ResultStatus").equals("Success"))
                return;
            JSONObject localJSONObject2 = localJSONObject1.optJSONObject("Result");
            JSONObject localJSONObject3 = localJSONObject2.optJSONObject("customer");
            this.activity.nameText.setText(localJSONObject3.optString("name"));
            this.activity.phoneText.setText(localJSONObject3.optString("province") + localJSONObject3.optString("city") + localJSONObject3.optString("county") + localJSONObject3.optString("community"));
            this.activity.cardText.setText(localJSONObject3.optString("card"));
            if (localJSONObject3.optString("").equals(""))
                this.activity.headerImage.setImageResource(2130837855);
            else
                this.activity.headerImage.setImageResource(2130837856);
            if (StringUtils.isNotEmpty(localJSONObject3.optString("photo")))
                this.activity.bitmapUtils.display(this.activity.avatar, "http://pictures.example/images/picture/" + localJSONObject3.optString("photo"), this.activity.displayConfig);
            this.activity.infoText.setText(localJSONObject3.optString("") + "");
            this.activity.phoneNumber = localJSONObject3.optString("");
            if (StringUtils.isNotEmpty(localJSONObject2.optString("order"))) {
                this.activity.orders = ((List) this.activity.gson.fromJson(localJSONObject2.optString("order"), new CustomDetailOrderListType(this).getType()));
                if (this.activity.orders.size() > 0)
                    this.activity.addOrderViews(this.activity.orders);
            }
            if (localJSONObject3.optInt("source") == 1)
                this.activity.sourceValue.setText("");
            else if (localJSONObject3.optInt("source") == 2)
                this.activity.sourceValue.setText("");
            this.activity.styles = ((List) this.activity.gson.fromJson(this.intent.getStringExtra("style"), new CustomDetailStyleListType(this).getType()));
            if (this.activity.styles.size() > 0)
                for (int m = 0; m < this.activity.styles.size(); m++)
                    if (((StyleItem) this.activity.styles.get(m)).getId() == localJSONObject3.optInt("style")) {
                        this.activity.styleValue.setText(((StyleItem) this.activity.styles.get(m)).getName());
                        break;
                    }
            this.activity.schedules = ((List) this.activity.gson.fromJson(this.intent.getStringExtra("schedule"), new CustomDetailScheduleListType(this).getType()));
            if (this.activity.schedules.size() > 0)
                while (i < this.activity.schedules.size()) {
                    if (((ScheduleItem) this.activity.schedules.get(i)).getId() == localJSONObject3.optInt("decoProgress")) {
                        this.activity.progressValue.setText(((ScheduleItem) this.activity.schedules.get(i)).getName());
                        break;
                    }
                    i++;
                }
            this.activity.swapBeans = ((List) this.activity.gson.fromJson(localJSONObject2.optString("effect"), new CustomDetailEffectListType(this).getType()));
            if (this.activity.swapBeans.size() > 0)
                this.activity.initSwapView(true);
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
    }
}
