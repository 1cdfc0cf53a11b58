/*
 * Dismisses the rank popup on any touch while it is showing, and reports the touch as consumed
 * only then. activity.popupWindow must be non-null when touched.
 */
package com.zalvorix.loveshop.activity;

import android.view.MotionEvent;
import android.view.View;

class RankPopupTouchListener implements View.OnTouchListener {
    final RankActivity activity;

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		boolean flag=false;
		 if(activity.popupWindow.isShowing()) 
		  	{
		 		activity.popupWindow.dismiss();
		     	flag=true;
		  	}
		return flag;
	}

	RankPopupTouchListener(RankActivity activity) {
		super();
		this.activity = activity;
	}
}
