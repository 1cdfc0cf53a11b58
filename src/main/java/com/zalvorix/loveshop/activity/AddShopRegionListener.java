/*
 * Receives the province, city and county picked in the city dialog, stores each on the add-shop
 * activity and shows all three joined without separators in the region field.
 */
package com.zalvorix.loveshop.activity;

import com.zalvorix.loveshop.view.dialog.CityDialog.PriorityListener;

class AddShopRegionListener implements PriorityListener {
	final AddShopActivity activity;
	AddShopRegionListener(AddShopActivity activity) {
		this.activity = activity;
	}
	@Override
	public void refreshPriorityUI(String province, String city, String counties) {
		activity.province = province;
		activity.city = city;
		activity.county = counties;
		activity.regionEdit.setText(activity.province + activity.city + activity.county);
	}
}
