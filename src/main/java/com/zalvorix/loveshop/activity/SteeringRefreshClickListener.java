/*
 * On click, switches the steering screen back to its list view and then requests the data again
 * through loadData.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

class SteeringRefreshClickListener implements View.OnClickListener {
    final SteeringCenterActivity activity;

	SteeringRefreshClickListener(SteeringCenterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity. showList();
		activity.loadData();
	}
}
