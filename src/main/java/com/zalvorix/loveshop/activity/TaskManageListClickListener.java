/*
 * On a tap, switches the activity back to its task list with showTaskList and then calls loadTasks
 * to fetch the tasks again.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

class TaskManageListClickListener implements View.OnClickListener
{
    final TaskManageListActivity activity;

    TaskManageListClickListener(TaskManageListActivity listActivity)
    {
        this.activity = listActivity;
    }

    @Override
    public void onClick(View view)
    {
        this.activity.showTaskList();
        this.activity.loadTasks();
    }
}
