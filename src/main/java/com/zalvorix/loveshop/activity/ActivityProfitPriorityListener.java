/*
 * Receives the date picked in ActivityProfitDialog and writes it into the activity's sum flag,
 * labels and selectDate. It then reformats startDate and endDate to yyyy-MM-dd, clears both lists
 * and reloads achievements.
 */
package com.zalvorix.loveshop.activity;

import com.zalvorix.loveshop.view.dialog.ActivityProfitDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class ActivityProfitPriorityListener implements ActivityProfitDialog.PriorityListener {
	final ActivityProfitActivity activity;

	ActivityProfitPriorityListener(ActivityProfitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void refreshPriorityUI(String sYear, String sMonth, String sDay,
			String indexType) {
		try {
			// An indexType of "1" sets isSum to 1; any other value, such as "0", sets it to 0.
			if (indexType.equals("1")) {
				activity.isSum = 1;
			} else {
				activity.isSum = 0;
			}
			activity.averageView.setText(sYear + "." + sMonth);
			activity.rateView.setText(sDay + "");

			activity.selectDate = sYear + "-" + sMonth + "-" + sDay;

			SimpleDateFormat formatter = new SimpleDateFormat("");
			Date date = formatter.parse(activity.startDate);
			formatter = new SimpleDateFormat("yyyy-MM-dd");
			activity.startDate = formatter.format(date);

			date = new SimpleDateFormat("").parse(activity.endDate);
			formatter = new SimpleDateFormat("yyyy-MM-dd");
			activity.endDate = formatter.format(date);

			// The lists are cleared only after both dates parse. A ParseException jumps to the
			// catch, which skips the clearing and the reload but keeps the new labels and
			// selectDate.
			activity.achievementList.clear();
			activity.profitList.clear();
			activity.loadAchievement();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

}
