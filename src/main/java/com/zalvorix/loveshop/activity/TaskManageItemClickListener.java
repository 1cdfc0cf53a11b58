/*
 * Opens TaskManageDetailActivity for the tapped task, passing its content, finish date and id as
 * extras. It indexes activity.tasks by the clicked position, so that list must match the adapter's
 * rows.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.zalvorix.loveshop.model.Task;

class TaskManageItemClickListener implements AdapterView.OnItemClickListener {
	final TaskManageListActivity activity;

	TaskManageItemClickListener(TaskManageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(activity, TaskManageDetailActivity.class);

		Log.d("", position + "");
		Task task = activity.tasks.get(position);
		intent.putExtra("content", task.getContent());
		intent.putExtra("", task.getFinishDate());
		intent.putExtra("", task.getId());
		activity.startActivity(intent);		
	}
}
