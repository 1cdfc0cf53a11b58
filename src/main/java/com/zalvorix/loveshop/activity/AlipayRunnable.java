/*
 * Runs the Alipay payment call off the main thread, then sends its result string to PayActivity's
 * handler as a Message with what set to 1.
 */
package com.zalvorix.loveshop.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable implements Runnable {

    AlipayRunnable(PayActivity activity, String payInfo) {
        super();
        this.activity = activity;
        this.payInfo = payInfo;
    }

    public void run() {
        // PayTask.pay blocks until the payment flow returns a result, which is why this runs in a
        // Runnable rather than on the main thread.
        String result = new PayTask(this.activity).pay(this.payInfo, true);
        Message message = new Message();
        message.what = 1;
        message.obj = result;
        this.activity.handler.sendMessage(message);
    }

    final PayActivity activity;
    private final String payInfo;
}
