package com.zalvorix.loveshop.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalvorix.loveshop.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Daily performance screen, with today's date split across a year line and a month/day line.
 */
public class PerformanceActivity extends BaseActivity{
	
	@ViewInject(R.id.title_text)
    TextView titleText;
 
	private View contentView = null;
	
	LinearLayout leftLayout;
	
	LinearLayout rightLayoutContainer;
	
	@ViewInject(R.id.leftCard)
    RelativeLayout leftCard;
	
	@ViewInject(R.id.rightCard)
    RelativeLayout rightCard;
	
	@ViewInject(R.id.year_text)
    private TextView yearText;
	
	@ViewInject(R.id.monthday_text)
    private TextView monthDayText;
	
	@ViewInject(R.id.subtitle_text)
    TextView subTitleText;
	
	/**
	 * The pattern fixes the field order, so splitting on "-" always yields year, month and day at
	 * indexes 0 to 2.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	private String todayString;
	
	private void initPreferences() {
		
		titleText.setText("业绩");
		
		subTitleText.setText("日常业绩");
		subTitleText.setVisibility(View.VISIBLE);
		
		contentView = getLayoutInflater().inflate(R.layout.preformance_content, null);
		((ViewGroup) titleText.getParent()).addView(contentView);
		
		leftLayout = (LinearLayout) contentView.findViewById(R.id.layout_left);
		rightLayoutContainer = (LinearLayout) contentView.findViewById(R.id.layout_right);
		
		todayString = dateFormat.format(new Date());
		
		String[] dateValue = todayString.split("-");
		yearText.setText(dateValue[0]);
		// Month and day are zero-padded by the pattern, so this shows two digits, a slash, then
		// two digits.
		monthDayText.setText(dateValue[1] +"/"+dateValue[2]);
		
		loadData("");
		
		setListeners();
	}
	
	private void loadData(String time) {
	}

	private void setListeners() {
		
		leftCard.setOnClickListener(new PerformanceTabOneListener(this));
		rightCard.setOnClickListener(new PerformanceTabTwoListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_performance);
		ViewUtils.inject(this);
		
		// Runs after inject because it reads the injected views.
		initPreferences();
	}
}
