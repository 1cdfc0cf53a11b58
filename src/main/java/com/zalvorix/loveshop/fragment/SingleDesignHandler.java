/*
 * Ends SingleDesignFragment's pull-to-refresh animation when it receives message code 1; every
 * other code is ignored.
 */
package com.zalvorix.loveshop.fragment;

import android.os.Handler;
import android.os.Message;

class SingleDesignHandler extends Handler {
    final SingleDesignFragment fragment;

    SingleDesignHandler(SingleDesignFragment singleDesignFragment) {
        fragment = singleDesignFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // handleMessage runs on the looper of the thread that created this handler, and that is
        // where onRefreshComplete touches the view.
        switch (msg.what) {
            case 1:
                fragment.pullToRefreshView.onRefreshComplete();
                break;

            default:
                break;
        }
    }
}
