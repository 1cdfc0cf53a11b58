/*
 * When a PopupWindow it is attached to closes, it recolours CustomListActivity's maskView through
 * Color.parseColor.
 */
package com.zalvorix.loveshop.activity;

import android.graphics.Color;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	private final CustomListActivity activity;

	PopupDismissListener(CustomListActivity activity){
		this.activity=activity;
	}

	@Override
	public void onDismiss() {
		activity.maskView.setBackgroundColor(Color.parseColor(""));
	}

}
