/*
 * Receives the province, city and area picked in the city dialog and stores them on the guide list
 * activity. It then restarts the community list from page 1 with buildings cleared and no search
 * text, updates the region label and empties the house type container.
 */
package com.zalvorix.loveshop.activity;

import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.view.dialog.CityDialog;

class GuideListCityPriorityListener implements CityDialog.PriorityListener {

	final GuideListActivity activity;

	GuideListCityPriorityListener(GuideListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void refreshPriorityUI(String province, String city, String area) {
		activity.province = province;
		activity.city = city;
		activity.county = area;
		activity.pageNo = 1;
		activity.buildings.clear();
		activity.loadCommunityList("");
		if (StringUtils.isNotEmpty(activity.county)) {
			activity.regionText.setText(activity.county);
		} else {
			activity.regionText.setText("");
		}
		activity.houseTypeContainer.removeAllViews();
	}
}
