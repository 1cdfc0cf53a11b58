/*
 * Message handler driving CustomListActivity paging. Each load passes the search box's current
 * text as the query; unknown message codes are ignored.
 */
package com.zalvorix.loveshop.activity;

import android.os.Handler;
import android.os.Message;

class CustomListHandler extends Handler {
    final CustomListActivity activity;

    CustomListHandler(CustomListActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // reload from the first page
            case 1:
                // Resetting pageNo and clearing customs before loading makes the new results
                // replace the old rows instead of being appended.
                this.activity.pageNo = 1;
                this.activity.customs.clear();
                this.activity.loadCustomList(this.activity.searchEdit.getText().toString());
                break;
            // load the next page
            case 2:
                // Here the existing rows stay and pageNo rises before the load, so page 3 becomes
                // 4 and its results add to the list.
                this.activity.pageNo = this.activity.pageNo + 1;
                this.activity.loadCustomList(this.activity.searchEdit.getText().toString());
                break;
            default:
                break;
        }
    }
}
