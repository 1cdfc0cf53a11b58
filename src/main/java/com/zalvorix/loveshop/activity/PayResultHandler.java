/*
 * Main-thread handler for PayActivity that reads the Alipay result string sent as message what 1
 * by AlipayRunnable. AlipayResult splits out resultStatus, info and memo. Status 9000 is treated
 * as paid, 8000 as still being confirmed, and any other status shows a short toast.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zalvorix.loveshop.application.AppManager;
import com.zalvorix.loveshop.util.AlipayResult;
import com.zalvorix.loveshop.util.ToastUtils;

class PayResultHandler extends Handler {

    PayResultHandler(PayActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        // Messages with any other what value are ignored.
        switch(message.what) {
            case 1: {
                AlipayResult payResult = new AlipayResult((String)message.obj);
                payResult.getResultInfo();
                String resultStatus = payResult.getResultStatus();
                Log.i("resultStatus", resultStatus);
                Log.i("resultInfo", payResult.getResultInfo());
                Log.i("memo", payResult.getMemo());
                if(TextUtils.equals(resultStatus, "9000")) {
                    // When fromType is 2, it shows a toast and finishes every activity tracked by
                    // AppManager; any other source opens PayWaittingActivity.
                    if(this.activity.fromType == 2) {
                        ToastUtils.showShort(this.activity, "\u652F\u4ED8\u6210\u529F\uFF0C\u7A0D\u540E\u5230\u8D26");
                        AppManager.getInstance().finishAll();
                    }
                    else {
                        this.activity.startActivity(new Intent(this.activity, PayWaittingActivity.class));
                    }

                    Log.i("info", "\u652F\u4ED8\u5B9D\u652F\u4ED8\u6210\u529F");
                }
                else {
                    // Status 8000 shows its own toast and breaks out before the generic toast is
                    // reached.
                    if(TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(this.activity, "\u652F\u4ED8\u7ED3\u679C\u786E\u8BA4\u4E2D", 0).show();
                        break;
                    }

                    Toast.makeText(this.activity, "", 0).show();
                }

                break;
            }
        }
    }

    final PayActivity activity;
}
