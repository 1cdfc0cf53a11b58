/*
 * Swipe-menu handler in which menu index 0 asks the activity to delete the task at that position,
 * removes it from the local list and refreshes; other indices do nothing.
 */
package com.zalvorix.loveshop.activity;

import com.zalvorix.loveshop.view.swipeview.SwipeMenu;
import com.zalvorix.loveshop.view.swipeview.SwipeMenuListView;

class TaskManageMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
	final TaskManageListActivity activity;

	TaskManageMenuItemClickListener(TaskManageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
		case 0:
			// deleteTask receives the position before the local removal shifts later rows down.
			activity.deleteTask(position);
			activity.tasks.remove(position);
			activity.refreshAdapter();
			break;
		default:

			break;
		}
		return false;
	}
}
