/*
 * Checked-change listener for a design row's checkbox that copies the new checked state into the
 * row's ListDesign and sets the row's background colour for each state.
 */
package com.zalvorix.loveshop.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;

import com.zalvorix.loveshop.model.ListDesign;

class GuideListDesignCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final GuideListActivity activity;
	private final ListDesign design;
	private final View itemView;

	GuideListDesignCheckedListener(GuideListActivity activity,
			ListDesign design, View itemView) {
		this.activity = activity;
		this.design = design;
		this.itemView = itemView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the model flag and background change here; the activity's selection lists are left
		// untouched.
		if (isChecked) {
			design.setCheck(true);
			itemView.setBackgroundColor(Color.parseColor(""));
		} else {
			design.setCheck(false);
			itemView.setBackgroundColor(Color.parseColor(""));
		}
	}

}
