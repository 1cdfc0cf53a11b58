/*
 * Copies the province, city and county picked in CityDialog into AddCustomActivity and shows them
 * joined by single spaces in the region view, e.g. "P C X".
 */
package com.zalvorix.loveshop.activity;

import com.zalvorix.loveshop.view.dialog.CityDialog;

class AddCustomCityListener implements CityDialog.PriorityListener {
	final AddCustomActivity activity;

	AddCustomCityListener(AddCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void refreshPriorityUI(String sProvinceName, String sCityName,
			String sCountyName) {
		activity.provinceName = sProvinceName;
		activity.cityName = sCityName;
		activity.countyName = sCountyName;
		activity.regionView.setText(activity.provinceName + " "
				+ activity.cityName + " " + activity.countyName);
	}

}
