/*
 * Handles a pick in the activity drop-down list. It copies the chosen entry's theme, id and dates
 * into the activity, resets the achievement search, reloads it and closes the popup.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;
import android.widget.AdapterView;

class ActivityProfitItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityProfitActivity activity;

	ActivityProfitItemClickListener(ActivityProfitActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//选中后改变标题
		activity.shopCode = activity.profitList.get(position).getTheme();
		activity.titleView.setText(activity.profitList.get(position).getTheme());
		activity.actId=activity.profitList.get(position).getId();
		activity.selectDate=activity.profitList.get(position).getSelectTime();
		activity.startDate=activity.profitList.get(position).getStarTime();
		activity.endDate=activity.profitList.get(position).getEndTime();
		// Both lists are cleared only after every field has been read from the chosen entry,
		// because profitList.get(position) needs the list intact.
		activity.achievementList.clear();
		activity.profitList.clear();
		activity.isSum=1;
		activity.orderNo=activity.areaName=activity.keyword="";
		activity.loadAchievement();
		//关闭列表
		activity.popupWindow.dismiss();
		// The field is nulled after dismiss, so code that opens this popup again must cope with a
		// null popupWindow.
		activity.popupWindow = null;
	}
}
