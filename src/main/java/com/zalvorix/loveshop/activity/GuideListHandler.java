/*
 * Main-thread handler for the guide list refresh: message 1 reloads communities from page 1 with
 * buildings cleared, and message 2 loads the next page using the current search text.
 */
package com.zalvorix.loveshop.activity;

import android.os.Handler;
import android.os.Message;

import com.zalvorix.loveshop.util.StringUtils;

class GuideListHandler extends Handler {

	final GuideListActivity activity;

	GuideListHandler(GuideListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.pageNo = 1;
			activity.buildings.clear();
			activity.loadCommunityList("");
			// Called right after the load is issued, not when its response arrives.
			activity.listView.onRefreshComplete();
			break;
		case 2:
			// 加载更多数据
			activity.pageNo++;
			activity.loadCommunityList(StringUtils.isNotEmpty(activity.searchEdit.getText()
							.toString()) ? activity.searchEdit.getText()
							.toString() : "");

			activity.listView.onRefreshComplete();
			break;
		}
	}

}
