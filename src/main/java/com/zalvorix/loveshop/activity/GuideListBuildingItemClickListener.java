/*
 * Community list item click handler that stores the clicked building's id as the selected
 * community and loads that community's info.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;
import android.widget.AdapterView;

class GuideListBuildingItemClickListener implements AdapterView.OnItemClickListener {

	final GuideListActivity activity;

	GuideListBuildingItemClickListener(GuideListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position is shifted by one: list position 1 maps to buildings index 0.
		activity.selectedCommunityId = activity.buildings.get(position - 1)
				.getId();
		activity.loadCommunityInfo(activity.buildings.get(position - 1).getId());
	}

}
