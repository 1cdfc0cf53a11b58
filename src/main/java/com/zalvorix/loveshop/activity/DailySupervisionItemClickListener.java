/*
 * Opens the detail screen for a supervision row: index 0 starts SteeringCenterActivity and index 1
 * starts EverydaySteeringActivity, each with the activity's current date as the "date" extra.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.view.View;

class DailySupervisionItemClickListener implements View.OnClickListener {
	private final int position;
	private final DailySupervisionCallback callback;

	DailySupervisionItemClickListener(DailySupervisionCallback callback,int position){
		this.callback = callback;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
        if(position==0){
        	intent = new Intent(callback.activity, SteeringCenterActivity.class);
        	intent.putExtra("date", callback.activity.date);
        }else if (position==1){
        	intent = new Intent(callback.activity, EverydaySteeringActivity.class);
        	intent.putExtra("date", callback.activity.date);
        }
        // DailySupervisionCallback only creates this listener with indices 0 and 1, so one of the
        // branches above has set intent by this point.
        callback.activity.startActivity(intent);
	}
}
