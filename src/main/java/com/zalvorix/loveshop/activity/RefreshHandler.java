package com.zalvorix.loveshop.activity;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final BuildingListActivity activity;

	RefreshHandler(BuildingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// reload from the first page
		case 1:
			activity.pageNo = 1;
			activity.buildings.clear();
			activity.loadBuildings(activity.searchEdit.getText().toString());
			break;
		// load the next page
		case 2:
			activity.pageNo++;
			activity.loadBuildings(activity.searchEdit.getText().toString());
			break;
		default:
			break;
		}
	}
}
