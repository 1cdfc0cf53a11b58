/*
 * Turns handler messages into order reloads. what 1 resets pageNo to 1 and clears orders before
 * loading, while what 2 increments pageNo and appends. Both use the current search text, and other
 * codes are ignored.
 */
package com.zalvorix.loveshop.activity;

import android.os.Handler;
import android.os.Message;

class CustomOrderHandler extends Handler{
	private final CustomOrderActivity activity;

	CustomOrderHandler(CustomOrderActivity activity){
		this.activity =activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// refresh: reload from the first page
		case 1:
			activity.pageNo = 1;
			activity.orders.clear();
			activity.loadOrders(activity.searchEdit.getText().toString());
			break;
		// load more: fetch the next page
		case 2:
			activity.pageNo++;
			activity.loadOrders(activity.searchEdit.getText().toString());
			break;
		}
	}
}
