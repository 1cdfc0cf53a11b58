/*
 * Applies a date picked in DateDialog. It stores the date as year-month-day in activity.date,
 * shows the year-month and day texts, parses the string so computeWeekIndex can select the weekday
 * name from weekNames, and then calls requestCompleteAll. bDate is not consulted. A parse failure
 * is logged and skips both the weekday update and the reload.
 */
package com.zalvorix.loveshop.activity;

import com.zalvorix.loveshop.view.dialog.DateDialog.PriorityListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class DailySupervisionDateListener implements PriorityListener {

	private final DailySupervisionActivity activity;

	DailySupervisionDateListener(DailySupervisionActivity dailySupervisionActivity){
		this.activity =dailySupervisionActivity;
	}

	@Override
	public void refreshPriorityUI(String sYear, String sMonth, String sDay,
								  boolean bDate) {
		activity.date = sYear+"-"+sMonth+"-"+sDay;
		activity.yearMonthText.setText(sYear+""+sMonth+"");
		activity.dayText.setText(sDay);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = sdf.parse(activity.date);
			activity.computeWeekIndex(date);
			activity.weekText.setText(activity.weekNames[activity.weekIndex]);

			activity.requestCompleteAll();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
}
