/*
 * Handler that runs the activity's initPreferences for every message it receives, whatever its
 * what or payload.
 */
package com.zalvorix.loveshop.activity;

import android.os.Handler;
import android.os.Message;

class AddCustomNextHandler extends Handler {
	final AddCustomNextActivity activity;

	AddCustomNextHandler(AddCustomNextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		activity.initPreferences();
	}

}
