package com.zalvorix.loveshop.activity;

import android.view.View;
import android.widget.CheckBox;

/** A tap on the row ticks or unticks its checkbox. */
class TaskPersonRowClickListener implements View.OnClickListener {
	final TaskPersonAdapter adapter;
	private final CheckBox checkBox;

	TaskPersonRowClickListener(TaskPersonAdapter adapter, CheckBox checkBox) {
		this.adapter = adapter;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		checkBox.setChecked(!checkBox.isChecked());
	}
}
