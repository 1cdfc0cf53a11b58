/*
 * Shows the guide layout and posts an empty message, delayed by 1200 ms, to a GuideSkipHandler
 * built with this activity.
 */
package com.zalvorix.loveshop.activity;

import android.os.Bundle;
import android.os.Handler;

import com.zalvorix.loveshop.R;

/**
 * 第一次之后
 */
public class GuideActivity extends BaseActivity {

	Handler delayHandler = new GuideSkipHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		
		delayHandler.sendEmptyMessageDelayed(0, 1200);
		
	}
}
