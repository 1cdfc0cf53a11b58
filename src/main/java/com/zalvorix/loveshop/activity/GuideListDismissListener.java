/*
 * Dialog dismiss listener that calls dimBackground(false) on the guide list activity when the
 * dialog closes.
 */
package com.zalvorix.loveshop.activity;

import android.content.DialogInterface;

class GuideListDismissListener implements DialogInterface.OnDismissListener {

	final GuideListActivity activity;

	GuideListDismissListener(GuideListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.dimBackground(false);
	}

}
