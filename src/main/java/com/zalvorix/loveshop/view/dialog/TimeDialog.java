/*
 * A dialog that lets the user pick an hour and a minute on two scrolling wheels and reports the
 * pick to a PriorityListener as two strings. The constructors store the listener, start time and
 * title. onCreate inflates the layout, wires the click handlers and fills the wheels, using the
 * current clock time when no start time was set. A confirm click passes the first two characters
 * of each adapter's getValues() to the listener and then closes the dialog, so onCreate must run
 * before any click is handled.
 */
package com.zalvorix.loveshop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.view.picker.NumericWheelAdapter;
import com.zalvorix.loveshop.view.picker.WheelView;
import com.zalvorix.loveshop.view.picker.WheelView.OnScrollingStop;

import java.util.Calendar;

public class TimeDialog extends Dialog implements View.OnClickListener, OnScrollingStop{

	/**
	 * Callback implemented by the caller. It is invoked only from the two confirm paths in
	 * onClick, never on cancel.
	 */
	public interface PriorityListener {
		/**
		 * Passes the selected time back to the caller.
		 * @param hour two-digit hour
		 * @param minute two-digit minute
		 */
		public void refreshPriorityUI(String hour, String minute);
	}

	private Context context = null;
	public Button softInfo = null;
	public Button softInfoButton = null;
	private PriorityListener listener;
	private static int theme = R.style.CustomDialog;
	private int width;
	private int height;
	private NumericWheelAdapter hour_adapter = null;
	private NumericWheelAdapter minute_adapter = null;
	/**
	 * 确认
	 */
	private Button btn_sure = null;
	/**
	 * 取消
	 */
	private Button btn_cancel = null;
	/**
	 * 小时
	 */
	private int curHour = 0;
	/**
	 * 分钟
	 */
	private int curMinute = 0;
	private WheelView hourview = null;
	private WheelView minuteview = null;
	private LinearLayout time_layout;
	private String title;
	private TextView title_tv;
	private LinearLayout confirmLL;
	Calendar  calendar;

	/**
	 * Leaves curHour and curMinute at 0, so onCreate shows the current time.
	 */
	public TimeDialog(Context context, PriorityListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	public TimeDialog(Context context, PriorityListener listener, int curHour, int curMinute, int width, int height, String title) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
		this.curHour = curHour;
		this.curMinute = curMinute;
		this.width = width;
		this.title = title;
		this.height = height;

	}
	
	/**
	 * Sets no listener, so confirming only closes the dialog.
	 */
	public TimeDialog(Context context, String title) {
		super(context, theme);
		this.context = context;
		this.title = title;
	}

	@Override
	public void dismiss() {
		
		super.dismiss();
	}
	
	@Override
	public void onClick(View view) {
		
		switch (view.getId())
		{
		// The confirm row and btn_sure run the same steps: notify the listener if one is set, then
		// dismiss.
		case R.id.ll_confirm:
			if (listener != null)
				listener.refreshPriorityUI(hour_adapter.getValues().substring(0, 2), minute_adapter.getValues().substring(0, 2));
			this.dismiss();
			break;
		// Cancel closes the dialog without calling the listener.
		case R.id.tishi_cancel:
			this.dismiss();
			break;
		case R.id.btn_sure:
			if (listener != null)
				listener.refreshPriorityUI(hour_adapter.getValues().substring(0, 2), minute_adapter.getValues().substring(0, 2));
			this.dismiss();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diaog_time_time_select);
	
		btn_sure = (Button) findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(this);
		btn_cancel = (Button) findViewById(R.id.tishi_cancel);
		btn_cancel.setOnClickListener(this);
		// dialog LinearLayout
		time_layout = (LinearLayout) findViewById(R.id.tishi_timewheel);
		// time layout size
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Fixes the wheel area at 250 by 170 dp, converted to pixels with the display density. At
		// density 2.0 this is 500 by 340 px.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)(250 * dm.density), (int)( 170 * dm.density));
		time_layout.setLayoutParams(layoutParams);
		
		title_tv = (TextView) findViewById(R.id.tishi_title);
		title_tv.setText(title);
		confirmLL = (LinearLayout) findViewById(R.id.ll_confirm);
		confirmLL.setOnClickListener(this);

		hourview = (WheelView) findViewById(R.id.hour_wheelview);
		minuteview = (WheelView) findViewById(R.id.minute_wheelview);
		hourview.setOnScrollingStop(this);
		minuteview.setOnScrollingStop(this);
		// A start of 0 hours 0 minutes counts as unset, so a requested midnight is also replaced
		// by the current time.
		calendar = Calendar.getInstance();
		// fall back to the current time when no start time was given
		if (curHour == 0 && curMinute==0) {
			curHour = calendar.get(Calendar.HOUR_OF_DAY);

			curMinute = calendar.get(Calendar.MINUTE);
		}
		Log.i("info", "year==>" + calendar.get(Calendar.HOUR_OF_DAY) + "=="
				+ calendar.get(Calendar.MINUTE));
		// The hour wheel covers 1 to 24, not 0 to 23.
		hour_adapter = new NumericWheelAdapter(1, 24, "%02d时");
		hourview.setAdapter(hour_adapter);
		// Hour 0 maps to 24 so it lands on the last entry. Subtracting 1 turns an hour into an
		// index, because the range starts at 1: hour 0 gives index 23, and hour 13 gives index 12.
		int currentItem = curHour == 0 ? 24 : curHour;
		hourview.setCurrentItem(currentItem-1);
		hourview.setVisibleItems(5);

		// The minutes run 0 to 59 from a 0 start, so curMinute is used directly as the index. Only
		// this wheel wraps around.
		minute_adapter = new NumericWheelAdapter(0, 59, "%02d分");
		minuteview.setAdapter(minute_adapter);
		minuteview.setCurrentItem(curMinute);
		minuteview.setCyclic(true);
		minuteview.setVisibleItems(5);
	}

	@Override
	public void onScrollingStop() {
		
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
