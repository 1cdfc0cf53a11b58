/*
 * Shows the "more" tab: a header whose button is hidden and whose title is set to 更多, plus buttons
 * that each open one screen. Views are injected after the activity is created, and onClick maps
 * each button id to its activity.
 */
package com.zalvorix.loveshop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.activity.ActivityProfitActivity;
import com.zalvorix.loveshop.activity.CloudListTwoActivity;
import com.zalvorix.loveshop.activity.CustomOrderActivity;
import com.zalvorix.loveshop.activity.DailyProfitActivity;
import com.zalvorix.loveshop.activity.DailySupervisionActivity;
import com.zalvorix.loveshop.activity.GuidePublishActivity;
import com.zalvorix.loveshop.activity.MyTaskListActivity;
import com.zalvorix.loveshop.activity.TaskManageListActivity;

public class MoreFragment extends BaseFragment {
	private View rootView;
	@ViewInject(R.id.headerButton)
	private Button headerButton;
	@ViewInject(R.id.titleText)
	private TextView titleText;

	private void initPreferences() {

		// Needs rootView, which onCreateView has set before onActivityCreated runs.
		ViewUtils.inject(this, rootView);
		headerButton.setVisibility(View.GONE);
		titleText.setText("更多");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initPreferences();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_more, container, false);
		return rootView;
	}

	/**
	 * headerButton is bound but hidden and has no case; every other listed id opens exactly one
	 * activity.
	 */
	@OnClick({ R.id.headerButton, R.id.button1, R.id.button2, R.id.button3, R.id.button5, R.id.button7, R.id.button6, R.id.button9, R.id.button8 })
	public void onClick(View v) {
		// One Intent, without extras, is used for whichever case matches.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.button1:
			intent.setClass(getActivity(), GuidePublishActivity.class);
			startActivity(intent);
			break;
		case R.id.button2:
			intent.setClass(getActivity(), CloudListTwoActivity.class);
			startActivity(intent);
			break;
		case R.id.button3:
			intent.setClass(getActivity(), MyTaskListActivity.class);
			startActivity(intent);
			break;
		case R.id.button5:
			intent.setClass(getActivity(), TaskManageListActivity.class);
			startActivity(intent);
			break;
		case R.id.button6:
			intent.setClass(getActivity(), DailySupervisionActivity.class);
			startActivity(intent);
			break;
		case R.id.button7:
			intent.setClass(getActivity(), CustomOrderActivity.class);
			startActivity(intent);
			break;
		case R.id.button8:
			intent.setClass(getActivity(), ActivityProfitActivity.class);
			startActivity(intent);
			break;
		case R.id.button9:
			intent.setClass(getActivity(), DailyProfitActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
