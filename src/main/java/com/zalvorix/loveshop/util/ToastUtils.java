/*
 * Shows messages through one shared Toast whose text is replaced on each call, and cancels it
 * after a fixed delay through a single pending ToastCancelTask.
 */
package com.zalvorix.loveshop.util;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {


    /**
     * Created when the class loads, so it binds to that thread's looper; the first use must come
     * from a thread with a looper, normally the main thread.
     */
    private static Handler handler = new Handler();
    static Toast toast;

    private static Runnable hideRunnable = new ToastCancelTask();


    public static void showShort(Context context, CharSequence text) {

        // Removing the pending cancel first keeps an earlier timer from hiding this new message
        // early.
        handler.removeCallbacks(hideRunnable);
        if(toast != null){
            toast.setText(text);
        }else{
            // The duration is fixed when the toast is created; later calls only change the text
            // and the cancel delay, which is 1200 ms here and 2000 ms in showLong.
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }

        toast.setGravity(Gravity.CENTER, 0, 0);
        handler.postDelayed(hideRunnable, 1200);

        toast.show();
    }


    public static void showLong(Context context, CharSequence text) {
        handler.removeCallbacks(hideRunnable);
        if(toast != null){
            toast.setText(text);
        }else{
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);

        handler.postDelayed(hideRunnable, 2000);

        toast.show();
    }

}
