/*
 * Passes a click on its view to activity.togglePopup, along with the clicked view.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

class RankClickListener implements View.OnClickListener {
    final RankActivity activity;

	RankClickListener(RankActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.togglePopup(v);
	}
}
