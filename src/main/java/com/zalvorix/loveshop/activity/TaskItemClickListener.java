/*
 * Opens MyTaskDetailActivity for the tapped task, passing the current filter state and the task's
 * id, and waits for a result under request code 0.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TaskItemClickListener implements AdapterView.OnItemClickListener {

    TaskItemClickListener(MyTaskListActivity activity) {
        super();
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("state", this.activity.state);
        // The list has a header row, so positions are shifted by one
        intent.putExtra("infoId", this.activity.tasks.get(position - 1).getId());
        intent.setClass(this.activity, MyTaskDetailActivity.class);
        // TaskUpdateCallBack sets result code 1 with a state extra when the update on the detail
        // screen succeeds.
        this.activity.startActivityForResult(intent, 0);
    }

    final MyTaskListActivity activity;
}
