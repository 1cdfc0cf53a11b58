/*
 * Retry click: switches back to the list view and reloads with whichever achievementUrl the menu
 * last selected.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

class DailyProfitRefreshClickListener implements View.OnClickListener {
    private final DailyProfitActivity activity;

    DailyProfitRefreshClickListener(DailyProfitActivity dailyProfitActivity){
        this.activity=dailyProfitActivity;
    }

    @Override
	public void onClick(View v) {
		activity.showListView();
		activity.loadData(activity.achievementUrl);
	}
}
