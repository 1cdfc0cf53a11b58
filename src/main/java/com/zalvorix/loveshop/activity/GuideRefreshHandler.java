package com.zalvorix.loveshop.activity;

import android.os.Handler;
import android.os.Message;

class GuideRefreshHandler extends Handler {
    final GuideDesignActivity activity;
    GuideRefreshHandler(GuideDesignActivity build){
        super();
        activity = build;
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
