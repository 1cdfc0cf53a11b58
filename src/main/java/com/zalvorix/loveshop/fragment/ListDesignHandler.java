/*
 * Ends the design list's pull-to-refresh animation when it receives message code 1; every other
 * code is ignored.
 */
package com.zalvorix.loveshop.fragment;

import android.os.Handler;
import android.os.Message;

class ListDesignHandler extends Handler {
    final ListDesignFragment fragment;

    ListDesignHandler(ListDesignFragment listDesignFragment) {
        fragment = listDesignFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // handleMessage runs on the looper of the thread that created this handler, and that is
        // where onRefreshComplete touches the view.
        switch (msg.what) {
            case 1:
                fragment.listView.onRefreshComplete();
                break;

            default:
                break;
        }
    }
}
