/*
 * Payment-success screen that runs PaySucCountdownTask on a background thread started in onCreate.
 * The skip button only sets skipRequested, and the countdown thread reads that flag. The fields
 * shared between the UI thread and the countdown thread are volatile, so each thread sees the
 * other's writes. PaySucHandler and the task both receive this activity, and onDestroy interrupts
 * the thread.
 */
package com.zalvorix.loveshop.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;

/**
 * 充值成功界面
 * 
 */
public class PaySucActivity extends BaseActivity {
	@ViewInject(R.id.title)
	TextView titleView;
	@ViewInject(R.id.back)
	Button backButton;
	@ViewInject(R.id.hint_info)
	TextView tipView;

	/**
	 * Starts at 10. It is volatile because the countdown thread and the UI thread both touch it.
	 */
	volatile int countdown = 10;// 倒计时等待
	Thread countdownThread = null;
	/**
	 * Written only by the skip click on the UI thread.
	 */
	volatile boolean skipRequested = false;
	Handler handler = new PaySucHandler(this);
	Runnable countdownTask = new PaySucCountdownTask(this);

	/**
	 * Starts one countdown thread per onCreate. onDestroy relies on this field being non-null.
	 */
	private void initPreferences() {
		titleView.setText("付款成功");
		backButton.setVisibility(View.GONE);
		countdownThread = new Thread(countdownTask);
		countdownThread.start();
	}

	@OnClick({ R.id.skip })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.skip:
			skipRequested = true;
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paysuc);
		ViewUtils.inject(this);
		initPreferences();
	}

	@Override
	protected void onDestroy() {
		// Ends the countdown, so a screen left with back does not open home later.
		countdownThread.interrupt();
		super.onDestroy();
	}
}
