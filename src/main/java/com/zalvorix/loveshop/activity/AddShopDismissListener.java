/*
 * Reacts to a dialog closing by calling setWindowAlpha(false) on the add-shop activity; nothing
 * else happens.
 */
package com.zalvorix.loveshop.activity;

import android.content.DialogInterface;

class AddShopDismissListener implements DialogInterface.OnDismissListener {
	final AddShopActivity activity;

	AddShopDismissListener(AddShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.setWindowAlpha(false);		
	}
}
