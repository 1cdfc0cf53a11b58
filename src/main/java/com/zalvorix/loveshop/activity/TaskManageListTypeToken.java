/*
 * Gson type token that captures List<Task> for deserializing a JSON array into tasks; it only
 * stores the activity.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.Task;

import java.util.List;

class TaskManageListTypeToken extends TypeToken<List<Task>> {
	final TaskManageListActivity activity;

	TaskManageListTypeToken(TaskManageListActivity activity) {
		this.activity = activity;
	}
}
