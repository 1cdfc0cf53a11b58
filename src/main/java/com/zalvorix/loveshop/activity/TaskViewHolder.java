/*
 * Caches a task row's finish-date, content and release-date views and tags the row view with
 * itself. TaskManageAdapter.getView reads the holder back through getTag for both new and recycled
 * rows.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;
import android.widget.TextView;

import com.zalvorix.loveshop.R;

class TaskViewHolder {
	final TaskManageAdapter adapter;
	TextView dateView;
	TextView contentView;
	TextView releaseDateView;

	public TaskViewHolder(TaskManageAdapter adapter, View view) {
		this.adapter = adapter;
		dateView = (TextView) view.findViewById(R.id.finish_date_text);
		contentView = (TextView) view.findViewById(R.id.task_content_text);
		releaseDateView = (TextView) view.findViewById(R.id.task_release_date_text);
		view.setTag(this);
	}
}
