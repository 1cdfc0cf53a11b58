/*
 * Keeps a process-wide list of activities so they can all be finished at once. The single instance
 * is created lazily on the first getInstance call.
 */
package com.zalvorix.loveshop.application;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class AppManager extends Application {

	private List<Activity> activities = new LinkedList<Activity>();
	
	private static AppManager instance;

	private AppManager() {

	}

	public static AppManager getInstance() {
		if (null == instance) {
			instance = new AppManager();
		}
		return instance;
	}

	// 将每个创建的Activity添加到集合中
	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * <span
	 * style="color:#88cc21 ; font-size: 15px; font-weight: bold; ">结束所有Activity</span>
	 */
	public void finishAll() {
		if (null != activities) {
			// Entries are removed from the head even when skipped, so the list is always empty
			// afterwards. A duplicate entry is finished only once, because isFinishing() turns
			// true after the first finish().
			while (activities.size() > 0) {
				Activity activity = activities.get(0);
				if (null != activity && !activity.isFinishing()) {
					activity.finish();
				}
				activities.remove(0);
			}

		}
	}

}
