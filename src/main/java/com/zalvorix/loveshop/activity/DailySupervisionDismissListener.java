/*
 * Dismiss listener handed to a dialog of DailySupervisionActivity; its callback reads nothing and
 * updates no view or field of the activity.
 */
package com.zalvorix.loveshop.activity;

import android.content.DialogInterface;

class DailySupervisionDismissListener implements DialogInterface.OnDismissListener {

	private final DailySupervisionActivity activity;

	DailySupervisionDismissListener(DailySupervisionActivity dailySupervisionActivity){
        this.activity=dailySupervisionActivity;
    }

	@Override
	public void onDismiss(DialogInterface dialog) {
		// nothing to do when the date dialog closes
	}
}
