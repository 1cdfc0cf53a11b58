/*
 * Shows the "more" menu. Each tapped entry starts its own activity through an explicit intent, and
 * the left title button closes the screen. The views and click bindings are injected in
 * initPreferences, which onCreate calls after setting the layout.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;

public class MoreActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.title_view)
	private TextView titleView;

	private void initPreferences() {
		ViewUtils.inject(this);
		titleView.setText("更多");
	}

	/**
	 * Only the ids listed in this annotation reach onClick, so a new menu entry needs its id added
	 * here as well as a case below.
	 */
	@Override
	@OnClick({ R.id.left_button, R.id.guide_publish_container,
			R.id.my_task_container,
			R.id.task_manage_container, R.id.cloud_container,
			R.id.custom_container, R.id.activity_profit_container,
			R.id.daily_profit_container, R.id.daily_supervision_container })
	public void onClick(View v) {
		// One intent is built per click and given its target class in the matching case. For the
		// back button and unknown ids it is never used.
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.guide_publish_container:
			i.setClass(this, GuidePublishActivity.class);
			startActivity(i);
			break;
		case R.id.my_task_container:
			i.setClass(this, MyTaskListActivity.class);
			startActivity(i);
			break;
		case R.id.task_manage_container:
			i.setClass(this, TaskManageListActivity.class);
			startActivity(i);
			break;
		case R.id.cloud_container:
			i.setClass(this, CloudListActivity.class);
			startActivity(i);
			break;
		case R.id.custom_container:
			i.setClass(this, CustomOrderActivity.class);
			startActivity(i);
			break;
		case R.id.activity_profit_container:
			i.setClass(this, ActivityProfitActivity.class);
			startActivity(i);
			break;
		case R.id.daily_profit_container:
			i.setClass(this, DailyProfitActivity.class);
			startActivity(i);
			break;
		case R.id.daily_supervision_container:
			i.setClass(this, DailySupervisionActivity.class);
			startActivity(i);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		initPreferences();
	}
}
