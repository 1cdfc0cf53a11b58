package com.zalvorix.loveshop.activity;

import android.widget.RadioGroup;

class TaskFilterCheckedListener implements RadioGroup.OnCheckedChangeListener {

    TaskFilterCheckedListener(MyTaskListActivity activity) {
        super();
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        this.activity.pageNo = 1;
        this.activity.tasks.clear();
        switch(checkedId) {
            case 2131099970: {
                this.activity.state = 0;
                this.activity.loadTasks(0);
                break;
            }
            case 2131099971: {
                this.activity.state = 1;
                this.activity.loadTasks(1);
                break;
            }
            case 2131099972: {
                this.activity.state = 2;
                this.activity.loadTasks(2);
                break;
            }
        }
    }

    final MyTaskListActivity activity;
}
