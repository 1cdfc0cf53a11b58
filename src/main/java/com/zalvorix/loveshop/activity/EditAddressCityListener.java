package com.zalvorix.loveshop.activity;

import com.zalvorix.loveshop.view.dialog.CityDialog.PriorityListener;

class EditAddressCityListener implements PriorityListener {

	private final EditAddressActivity activity;

	EditAddressCityListener(EditAddressActivity editAddressActivity){
		this.activity =editAddressActivity;
	}

	@Override
	public void refreshPriorityUI(String scity, String sprovince,String scounty) {

		activity.province = scity;
		activity.city = sprovince;
		activity.county = scounty;

		activity.regionView.setText(activity.province+activity.city+activity.county);
	}
}
