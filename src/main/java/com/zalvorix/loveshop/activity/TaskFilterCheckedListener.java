/*
 * Switches MyTaskListActivity between the unread, read and complete filters. Each change resets
 * paging to page 1, empties the task list and loads tasks for state 0, 1 or 2.
 */
package com.zalvorix.loveshop.activity;

import android.widget.RadioGroup;

import com.zalvorix.loveshop.R;

class TaskFilterCheckedListener implements RadioGroup.OnCheckedChangeListener {

    TaskFilterCheckedListener(MyTaskListActivity activity) {
        super();
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Resetting before the load makes TaskListCallBack treat the reply as a first page, so an
        // empty result shows the empty view rather than the no-more-data toast.
        this.activity.pageNo = 1;
        this.activity.tasks.clear();
        // A checked id outside the three buttons clears the list without loading anything.
        switch(checkedId) {
            case R.id.rb_unread: {
                this.activity.state = 0;
                this.activity.loadTasks(0);
                break;
            }
            case R.id.rb_read: {
                this.activity.state = 1;
                this.activity.loadTasks(1);
                break;
            }
            case R.id.rb_complete: {
                this.activity.state = 2;
                this.activity.loadTasks(2);
                break;
            }
        }
    }

    final MyTaskListActivity activity;
}
