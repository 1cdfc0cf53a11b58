/*
 * Receives the chosen date from DateDialog, stores it and reloads from achievementUrl. bDate true
 * keeps year, month and day, while false keeps only year and month. currentDate is the plain
 * concatenation shown in dateText, and dateParam is the dash-joined form; for example, a
 * month-only pick of year y and month m gives y-m.
 */
package com.zalvorix.loveshop.activity;

import com.zalvorix.loveshop.view.dialog.DateDialog.PriorityListener;

class DailyProfitDateListener implements PriorityListener {

	private final DailyProfitActivity activity;

	DailyProfitDateListener(DailyProfitActivity dailyProfitActivity){
		this.activity=dailyProfitActivity;
	}

	@Override
	public void refreshPriorityUI(String sYear, String sMonth, String sDay,boolean bDate) {

		if (bDate){
			activity.currentDate = sYear + "" + sMonth + "" + sDay + "";
			activity.dateParam = sYear + "-" + sMonth + "-" + sDay;
		} else {
			activity.currentDate = sYear + "" + sMonth + "";
			activity.dateParam = sYear + "-" + sMonth;
		}

		activity.dateText.setText(activity.currentDate);
		activity.loadData(activity.achievementUrl);
	}
}
