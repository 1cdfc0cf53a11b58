/*
 * Receives the region chosen in CityDialog and stores province, city and county on the activity,
 * which EditAddressCallback later writes to preferences. regionView shows the three names joined
 * with no separator.
 */
package com.zalvorix.loveshop.activity;

import com.zalvorix.loveshop.view.dialog.CityDialog.PriorityListener;

class EditAddressCityListener implements PriorityListener {

	private final EditAddressActivity activity;

	EditAddressCityListener(EditAddressActivity editAddressActivity){
		this.activity =editAddressActivity;
	}

	@Override
	public void refreshPriorityUI(String province, String city,String county) {

		activity.province = province;
		activity.city = city;
		activity.county = county;

		activity.regionView.setText(activity.province+activity.city+activity.county);
	}
}
