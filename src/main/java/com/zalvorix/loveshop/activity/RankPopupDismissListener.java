/*
 * Runs when the rank screen's popup closes and resets the background color of the mask view behind
 * it.
 */
package com.zalvorix.loveshop.activity;

import android.graphics.Color;
import android.widget.PopupWindow;

class RankPopupDismissListener implements PopupWindow.OnDismissListener {
    final RankActivity activity;

	RankPopupDismissListener(RankActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.maskView.setBackgroundColor(Color.parseColor(""));
	}
}
