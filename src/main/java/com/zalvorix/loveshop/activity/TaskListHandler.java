/*
 * Main-thread handler for MyTaskListActivity that ends its list view's refresh state when it
 * receives message what 1; it ignores other messages.
 */
package com.zalvorix.loveshop.activity;

import android.os.Handler;
import android.os.Message;

class TaskListHandler extends Handler {

    TaskListHandler(MyTaskListActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch(message.what) {
            case 1: {
                this.activity.listView.onRefreshComplete();
                break;
            }
        }
    }

    final MyTaskListActivity activity;
}
