/*
 * Undims the AddCustomActivity window with setWindowDimmed(false) when the dialog it is attached
 * to is dismissed.
 */
package com.zalvorix.loveshop.activity;

import android.content.DialogInterface;

class AddCustomDismissListener implements DialogInterface.OnDismissListener {
	final AddCustomActivity activity;

	AddCustomDismissListener(AddCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.setWindowDimmed(false);
	}
}
