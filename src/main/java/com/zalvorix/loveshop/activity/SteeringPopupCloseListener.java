/*
 * Closes the steering screen's input dialog on click, without reading or submitting what was
 * typed.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

class SteeringPopupCloseListener implements View.OnClickListener {
    final SteeringCenterActivity activity;

	SteeringPopupCloseListener(SteeringCenterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.inputDialog.dismiss();
	}
	
}
