/*
 * Dismiss listener for ActivityProfitActivity whose onDismiss does nothing, so closing the dialog
 * leaves the activity's state unchanged.
 */
package com.zalvorix.loveshop.activity;

import android.content.DialogInterface;

class ActivityProfitDismissListener implements DialogInterface.OnDismissListener {
	final ActivityProfitActivity activity;

	ActivityProfitDismissListener(ActivityProfitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

}
