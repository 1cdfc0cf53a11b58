/*
 * Holds a DailyProfitActivity reference to serve as a dialog's dismiss listener; its callback
 * leaves all activity fields and views unchanged.
 */
package com.zalvorix.loveshop.activity;

import android.content.DialogInterface;

class DailyProfitDismissListener implements DialogInterface.OnDismissListener {
    private final DailyProfitActivity activity;

    DailyProfitDismissListener(DailyProfitActivity dailyProfitActivity){
        this.activity=dailyProfitActivity;
    }

    @Override
	public void onDismiss(DialogInterface dialog) {
		// nothing to do when the date dialog closes
	}
}
