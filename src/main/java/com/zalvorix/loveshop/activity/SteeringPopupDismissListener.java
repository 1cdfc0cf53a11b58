/*
 * Closes the steering input dialog on click, the same way SteeringPopupCloseListener does, with
 * nothing submitted.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

class SteeringPopupDismissListener implements View.OnClickListener {

    final SteeringCenterActivity activity;

	SteeringPopupDismissListener(SteeringCenterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.inputDialog.dismiss();
	}
}
