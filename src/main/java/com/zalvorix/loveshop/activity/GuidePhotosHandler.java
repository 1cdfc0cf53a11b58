/*
 * Handler for the photos screen whose only handled message, what 1, ends the photo grid's refresh;
 * other codes are ignored.
 */
package com.zalvorix.loveshop.activity;

import android.os.Handler;
import android.os.Message;

class GuidePhotosHandler extends Handler {

	final GuidePhotosActivity activity;

	GuidePhotosHandler(GuidePhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.photoGrid.onRefreshComplete();
			break;
		}
	}

}
