package com.zalvorix.loveshop.activity;

import android.widget.PopupWindow;

/** Brings the window back to full brightness when the share popup closes. */
class SharePopupDismissListener implements PopupWindow.OnDismissListener {
	final InvitationActivity activity;

	SharePopupDismissListener(InvitationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.setWindowAlpha(false);
	}
}
