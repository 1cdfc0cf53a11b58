package com.zalvorix.loveshop.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.zalvorix.loveshop.util.UpdateHelper;
import com.zalvorix.loveshop.view.swipeview.SwipeMenu;
import com.zalvorix.loveshop.view.swipeview.SwipeMenuCreator;
import com.zalvorix.loveshop.view.swipeview.SwipeMenuItem;

class TaskManageSwipeMenuCreator implements SwipeMenuCreator {
	final TaskManageListActivity activity;

	TaskManageSwipeMenuCreator(TaskManageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void create(SwipeMenu menu) {
		// create the menu item
		SwipeMenuItem openItem = new SwipeMenuItem(activity);
		// set item background
		openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
		// set item width
		openItem.setWidth(UpdateHelper.dp2px(activity, 90));
		// set item title
		openItem.setTitle("");
		// set item title fontsize
		openItem.setTitleSize(16);
		// set item title font color
		openItem.setTitleColor(Color.WHITE);
		// add to menu
		menu.addMenuItem(openItem);

	}

}
