/*
 * Handler for the accounts screen: a message whose what is 1 tells the activity's pull-to-refresh
 * list that refreshing has finished, and any other message is ignored.
 */
package com.zalvorix.loveshop.activity;

import android.os.Handler;
import android.os.Message;

class AccountsHandler extends Handler {
	final AccountsActivity activity;
	
	AccountsHandler(AccountsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.refreshListView.onRefreshComplete();
			break;

		default:
			break;
		}
	}

}
