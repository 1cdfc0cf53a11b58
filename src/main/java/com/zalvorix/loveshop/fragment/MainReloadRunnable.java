/*
 * Restarts the main banner: it stops the banner when the banner exists, then calls reStart, so
 * when the banner is present reStart always follows a stop.
 */
package com.zalvorix.loveshop.fragment;

import android.util.Log;

class MainReloadRunnable implements Runnable {
    final MainFragment fragment;

    MainReloadRunnable(MainFragment mainFragment) {
        fragment = mainFragment;
    }

    @Override
    public void run() {
        if (fragment.bannerSwapView != null) {
            fragment.bannerSwapView.stop();
        }

        Log.i("info", "111111111" + (fragment.bannerSwapView == null));
        fragment.bannerSwapView.reStart();

    }
}
