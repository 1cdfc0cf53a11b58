/*
 * Click handler for one house type view that stores that house type's id as the selected apartment
 * and calls loadSetPicList with the same id.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

import com.zalvorix.loveshop.model.HouseType;

class GuideListHouseTypeClickListener implements View.OnClickListener {

	final GuideListActivity activity;
	private final HouseType houseType;

	GuideListHouseTypeClickListener(GuideListActivity activity, HouseType houseType) {
		this.activity = activity;
		this.houseType = houseType;
	}

	@Override
	public void onClick(View v) {

		activity.selectedApartmentId = this.houseType.getId();
		activity.loadSetPicList(this.houseType.getId());
	}
}
