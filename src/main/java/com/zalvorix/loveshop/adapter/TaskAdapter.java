/*
 * Binds each Task's getComDate, getContent and getRelDate values into three TextViews of a task
 * row.
 */
package com.zalvorix.loveshop.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.Task;

import java.util.List;

public class TaskAdapter extends GenericListAdapter<Task> {

	public TaskAdapter(Context context, List<Task> tasks) {
		super(context, tasks, R.layout.layout_task_item);
	}

	@Override
	public void bindItem(ViewHolder holder, Task item) {
		TextView tv = (TextView) holder.findView(R.id.account_task_status);
		// The getComDate value is placed in the view with id account_task_status.
		tv.setText(item.getComDate());
		tv = (TextView) holder.findView(R.id.tv_content);
		tv.setText(item.getContent());
		tv = (TextView) holder.findView(R.id.tv_rel_date);
		tv.setText(item.getRelDate());
	}
}
