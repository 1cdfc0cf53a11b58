/*
 * Shuts down NextActivity's Unity player if one exists, then finishes the activity.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;

class QuitRunnable implements Runnable {

    QuitRunnable(NextActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        if (this.activity.unityPlayer != null) {
            // Failures in quit are only printed, so finish still runs.
            try {
                this.activity.unityPlayer.quit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.i("info", "finish======================");
        this.activity.finish();
    }

    final NextActivity activity;
}
