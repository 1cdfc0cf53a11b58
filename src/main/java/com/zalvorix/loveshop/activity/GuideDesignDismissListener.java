/*
 * Dialog dismiss listener that calls setWindowAlpha(false) on the design activity whenever the
 * dialog it is attached to closes.
 */
package com.zalvorix.loveshop.activity;

import android.content.DialogInterface;

class GuideDesignDismissListener implements DialogInterface.OnDismissListener {

	final GuideDesignActivity activity;

	GuideDesignDismissListener(GuideDesignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.setWindowAlpha(false);
	}

}
