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

import org.json.JSONObject;

class CustomDetail2LoadCallback extends RequestCallBack<String> {
    final CustomDetail2Activity activity;
    private final Intent intent;

    CustomDetail2LoadCallback(CustomDetail2Activity paramCustomDetail2Activity, Intent paramIntent) {
        this.activity = paramCustomDetail2Activity;
        this.intent = paramIntent;
    }

    public void onFailure(HttpException paramHttpException, String paramString) {
        this.activity.dismissProgress();
        ToastUtils.showShort(this.activity, "请检查您的网络");
    }

    public void onStart() {
        super.onStart();
        this.activity.showProgress("");
    }

    public void onSuccess(ResponseInfo<String> paramResponseInfo) {
        int i = 0;
        this.activity.dismissProgress();
        try {
            String str = (String) paramResponseInfo.result;
            Log.d("data", str);
            if (!StringUtils.isNotEmpty(str))
                return;
            JSONObject localJSONObject1 = new JSONObject(str);
            if (!localJSONObject1.optString("ResultStatus").equals("Success"))
                return;
            JSONObject localJSONObject2 = localJSONObject1.optJSONObject("Result").optJSONObject("customer");
            this.activity.nameView.setText(localJSONObject2.optString("name"));
            this.activity.dateView.setText(localJSONObject2.optString("province") + localJSONObject2.optString("city") + localJSONObject2.optString("county") + localJSONObject2.optString("community"));
            this.activity.statusView.setText("" + localJSONObject2.optString("card"));
            this.activity.priceView.setText(localJSONObject2.optString(""));
            this.activity.phoneNumber = localJSONObject2.optString("");
            if (localJSONObject2.optString("").equals(""))
                this.activity.avatarView.setImageResource(2130837855);
            else
                this.activity.avatarView.setImageResource(2130837856);
            if (localJSONObject2.optInt("source") == 1)
                this.activity.remarkView.setText("");
            else if (localJSONObject2.optInt("source") == 2)
                this.activity.remarkView.setText("");
            this.activity.styleItems = ((List) this.activity.gson.fromJson(this.intent.getStringExtra("style"), new CustomDetail2StyleListType(this).getType()));
            if (this.activity.styleItems.size() > 0)
                for (int k = 0; k < this.activity.styleItems.size(); k++)
                    if (((StyleItem) this.activity.styleItems.get(k)).getId() == localJSONObject2.optInt("style")) {
                        this.activity.subtitleView.setText(((StyleItem) this.activity.styleItems.get(k)).getName());
                        break;
                    }
            this.activity.scheduleItems = ((List) this.activity.gson.fromJson(this.intent.getStringExtra("schedule"), new CustomDetail2ScheduleListType(this).getType()));
            if (this.activity.scheduleItems.size() > 0)
                while (i < this.activity.scheduleItems.size()) {
                    if (((ScheduleItem) this.activity.scheduleItems.get(i)).getId() == localJSONObject2.optInt("decoProgress")) {
                        this.activity.progressButton.setText(((ScheduleItem) this.activity.scheduleItems.get(i)).getName());
                        return;
                    }
                    i++;
                }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
