/*
 * Any message, whatever its code, opens PreInfoActivity from the guide activity and then finishes
 * the guide. The guide is therefore not left on the back stack behind the new screen.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class GuideSkipHandler extends Handler{
    final GuideActivity activity;
    GuideSkipHandler(GuideActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        Intent intent = new Intent();
        intent.setClass(activity, PreInfoActivity.class);
        activity.startActivity(intent);

        // 结束掉当前的Activity
        activity.finish();
    }
}
