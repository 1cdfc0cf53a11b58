/*
 * When the dialog it is attached to closes, it calls dimWindow(false) on EditAddressActivity so
 * the window is no longer dimmed.
 */
package com.zalvorix.loveshop.activity;

import android.content.DialogInterface;

class EditAddressDismissListener implements DialogInterface.OnDismissListener {

	private final EditAddressActivity activity;

	EditAddressDismissListener(EditAddressActivity editAddressActivity){
		this.activity=editAddressActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.dimWindow(false);
	}
}
