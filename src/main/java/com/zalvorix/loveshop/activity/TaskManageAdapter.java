/*
 * Swipe-list adapter that renders TaskManageListActivity.tasks directly, so changes to that list
 * appear once the activity refreshes. Swiping is disabled for every row while the activity's state
 * is "2".
 */
package com.zalvorix.loveshop.activity;

import android.view.View;
import android.view.ViewGroup;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.Task;
import com.zalvorix.loveshop.view.swipeview.BaseSwipListAdapter;

class TaskManageAdapter extends BaseSwipListAdapter {
	final TaskManageListActivity activity;

	TaskManageAdapter(TaskManageListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Reads straight from the activity's list, so position must be below tasks.size().
	 */
	public Task getTask(int position) {
		return activity.tasks.get(position);
	}

	@Override
	public boolean getSwipEnableByPosition(int position) {
		if (activity.state.equals("2")) {
			return false;
		}

		return true;
	}

	@Override
	public int getCount() {
		return activity.tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return getTask(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they shift when a task is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskViewHolder holder;
		// The TaskViewHolder constructor tags the inflated view with itself. That makes the getTag
		// cast below work for new and recycled rows alike.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.tasklist_item, null);
			holder = new TaskViewHolder(this, convertView);
		}

		holder = (TaskViewHolder) convertView.getTag();
		Task task = getTask(position);
		holder.dateView.setText(task.getFinishDate() + (activity.state.equals("1") ? "": ""));
		holder.contentView.setText(task.getContent());
		holder.releaseDateView.setText(task.getReleaseDate());
		return convertView;
	}
}
