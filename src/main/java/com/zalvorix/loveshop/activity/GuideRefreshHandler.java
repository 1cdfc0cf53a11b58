/*
 * Handles messages for the guide design screen: message code 1 ends the grid view's refresh state,
 * and every other code is ignored.
 */
package com.zalvorix.loveshop.activity;

import android.os.Handler;
import android.os.Message;

class GuideRefreshHandler extends Handler {
    final GuideDesignActivity activity;
    GuideRefreshHandler(GuideDesignActivity activity){
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            activity.gridView.onRefreshComplete();
            break;

        default:
            break;
        }
    }
    
   
}
