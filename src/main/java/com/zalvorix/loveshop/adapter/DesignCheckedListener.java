/*
 * Keeps one Design row's check flag and overlay colour in step with its checkbox, using the
 * position and overlay view captured when the row was bound.
 */
package com.zalvorix.loveshop.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;

class DesignCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final DesignAdapter2 adapter;
	private final int position;
	private final View view;

	DesignCheckedListener(DesignAdapter2 adapter, int position, View view) {
		this.adapter = adapter;
		this.position = position;
		this.view = view;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// These colours match the ones DesignAdapter2 applies at bind time, so a rebind shows the
		// same state.
		if (isChecked) {
			adapter.items.get(position).setCheck(true);
			view.setBackgroundColor(Color.parseColor("#b0000000"));
		} else {
			adapter.items.get(position).setCheck(false);
			view.setBackgroundColor(Color.parseColor("#00000000"));
		}
	}
}
