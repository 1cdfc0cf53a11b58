/*
 * Toggles one person in activity.selectedUsers on each checkbox change, adding the person if
 * absent and removing them if present, regardless of isChecked; if the list is null it does
 * nothing.
 */
package com.zalvorix.loveshop.activity;

import android.widget.CompoundButton;

class TaskPersonCheckListener implements CompoundButton.OnCheckedChangeListener {
	final TaskPersonAdapter adapter;
	private final PersonItem item;

	TaskPersonCheckListener(TaskPersonAdapter adapter, PersonItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (adapter.activity.selectedUsers != null && !adapter.activity.selectedUsers.contains(item)) {
			adapter.activity.selectedUsers.add(this.item);
		} else if (adapter.activity.selectedUsers != null && adapter.activity.selectedUsers.contains(item)) {
			adapter.activity.selectedUsers.remove(this.item);
		}
	}
}
