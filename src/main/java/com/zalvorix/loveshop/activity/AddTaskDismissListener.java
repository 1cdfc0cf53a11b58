/*
 * Reacts to a dialog closing by calling setWindowAlpha(false) on the add-task activity; nothing
 * else happens.
 */
package com.zalvorix.loveshop.activity;

import android.content.DialogInterface;

class AddTaskDismissListener implements DialogInterface.OnDismissListener {
	final AddTaskActivity activity;

	AddTaskDismissListener(AddTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.setWindowAlpha(false);
	}
}
