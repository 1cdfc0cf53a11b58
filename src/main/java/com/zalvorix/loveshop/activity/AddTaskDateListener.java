/*
 * Receives the date picked in the date dialog, shows year, month and day run together in the date
 * view, and stores them joined with hyphens in the activity's date field.
 */
package com.zalvorix.loveshop.activity;

import com.zalvorix.loveshop.view.dialog.DateDialog.PriorityListener;

import java.text.SimpleDateFormat;

class AddTaskDateListener implements PriorityListener {
	final AddTaskActivity activity;
	AddTaskDateListener(AddTaskActivity activity) {
		this.activity = activity;
	}
	@Override
	public void refreshPriorityUI(String year, String month, String day,
			boolean isdate) {
		activity.dateView.setText(year + "" + month + ""
				+ day + "");
		// Parts are joined exactly as received, so single-digit months or days stay unpadded.
		activity.date = year + "-" + month + "-" + day;
		new SimpleDateFormat("yyyy-MM-dd");
	}
}
