/*
 * Retry click handler for MyTaskListActivity that switches back to the list and reloads tasks for
 * the current filter state. It keeps pageNo and the tasks already loaded.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

class TaskRefreshClickListener implements View.OnClickListener {

    TaskRefreshClickListener(MyTaskListActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.showList();
        this.activity.loadTasks(this.activity.state);
    }

    final MyTaskListActivity activity;
}
