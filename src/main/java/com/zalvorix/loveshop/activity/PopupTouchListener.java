package com.zalvorix.loveshop.activity;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
	private final CustomListActivity activity;

	PopupTouchListener(CustomListActivity customListActivity){
		this.activity=customListActivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// a touch while the filter popup is open only closes it
		if(activity.filterPopup.isShowing()){
			activity.filterPopup.dismiss();
			return true;
		}
		return false;
	}
}
