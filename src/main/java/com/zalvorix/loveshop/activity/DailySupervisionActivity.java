/*
 * Shows today's date split into day, year-month and weekday labels, then posts the shop id and
 * that date to the supervision service, whose reply goes to DailySupervisionCallback. Tapping the
 * date area opens a DateDialog whose starting date comes from parsing the displayed labels back
 * into numbers; its date listener and dismiss listener are separate classes. The date field must
 * be set before requestCompleteAll runs, because the request body reads it. The pending request is
 * cancelled in onDestroy.
 */
package com.zalvorix.loveshop.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.view.dialog.DateDialog;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONStringer;

public class DailySupervisionActivity extends BaseActivity {
	@ViewInject(R.id.txt_base_title)
	private TextView titleView;
	@ViewInject(R.id.txt_day)
	TextView dayText;
	@ViewInject(R.id.txt_year_month)
	TextView yearMonthText;
	@ViewInject(R.id.txt_week_sequence)
	TextView weekText;
	@ViewInject(R.id.lv_daily_supervision)
	LinearLayout dateLayout;
	
	String date;
	/**
	 * Produces the hyphenated form that initPreferences splits on "-", so part 0 is the year, part
	 * 1 the month and part 2 the day.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Indexed by weekIndex and starting with Sunday, to match computeWeekIndex.
	 */
	String [] weekNames = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
	
	int weekIndex;//当前日期是一周中的第weekIndex天
	DateDialog dateDialog = null;
	
	
	private HttpHandler<String> requestHandler = null;
	
	private void initPreferences() {
		titleView.setText("日常督导");
		date = dateFormat.format(new Date());
		computeWeekIndex(new Date());
		String [] dateArray = date.split("-");
		dayText.setText(dateArray[2]);
		yearMonthText.setText(dateArray[0] + "年" + dateArray[1] + "月");
		weekText.setText(weekNames[weekIndex]);
		
		// Must follow the assignment of date, because the request body takes its dodate from that
		// field.
		requestCompleteAll();
	}
	
	//计算当前日期是一周中的第几天//index为一周的天数下标
	void computeWeekIndex(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar numbers Sunday as 1 and Saturday as 7, so subtracting one gives 0 to 6; for
		// example, a Wednesday (4) becomes index 3.
		int index = c.get(Calendar.DAY_OF_WEEK) - 1;//一周从下标0开始
		weekIndex = index >= 0 ? index : 0;
	}
	
	/** 
	 * 根据“分隔字符串”对“日期字符串”进行分割出[年	月	日 		时		分]
	 * @param str	要分割的日期字符串
	 * @param separator 分割时使用的分隔字符串 separator：如：\\:、 \\-
	 */ 
	public static int[] parseDateParts(String str, String separator) {
		// Five slots for year, month, day, hour and minute; any slot not filled stays 0.
		int[] dateArray = new int[5];
		// An empty separator selects fixed-position parsing: a four-digit year at 0 to 3, one
		// character, a two-digit month at 5 to 6, one character, then a two-digit day at 8 to 9.
		// The year-month label followed by the day label, as joined in showDateDialog, has exactly
		// this shape.
		if ("".equals(separator)||str==null||str.length()<=0) {
			dateArray[0] = Integer.valueOf(str.substring(0, 4));
			dateArray[1] = Integer.valueOf(str.substring(5, 7));
			dateArray[2] = Integer.valueOf(str.substring(8, 10));
		} else {
			String[] strArray = str.split(separator);
			int i = 0;
			// Parts fill slots in order from 0, so the meaning of each slot depends on the caller
			// passing the year first.
			for (String s : strArray) {
				dateArray[i] = Integer.valueOf(s);
				i++;
			}
		}
		return dateArray;
	}

	final void requestCompleteAll() {
		RequestParams params = HttpHelper.getRequestParams();
		try {
			String body = new JSONStringer().object()
					.key("shopId").value(preferences.getString("shopId", ""))
					.key("dodate").value(date).endObject().toString();
			
			try {
				params.setBodyEntity(new StringEntity(body, "UTF-8"));
				requestHandler =
						HttpHelper.getHttpUtils().send(
								HttpMethod.POST,
								"http://service.example/app/api/supervisionService/getCompleteAll",
								params,
								new DailySupervisionCallback(this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void showDateDialog() {
		// The dialog is built once and then reused, so its starting date comes only from the
		// labels shown at the first tap.
		if (dateDialog == null) {
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
    		
    		//获取屏幕像素
        	DisplayMetrics displayMetrics = new DisplayMetrics(); //获取屏幕像素  
        	getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        	int widthPixels = displayMetrics.widthPixels;
        	int heightPixels = displayMetrics.heightPixels;
        	
    		String curDate = yearMonthText.getText().toString() + dayText.getText().toString();
    		Log.d("curDate", curDate);
    		// The fallback formats today in the same year-month-day pattern, so parseDateParts can
    		// still read it by position.
    		if (curDate == null || "".equals(curDate)) 
    			curDate = sdf.format(new Date());
    		int[] timeArray = parseDateParts(curDate, "");
    		Log.d("year", timeArray[0]+"");
    		dateDialog = new DateDialog(this, new DailySupervisionDateListener(this), timeArray[0],
    				timeArray[1], timeArray[2],widthPixels, heightPixels, "设置日期", 2, Boolean.valueOf(true));
    		dateDialog.getWindow().setGravity(Gravity.CENTER);
    		dateDialog.setCancelable(true);
    		dateDialog.setCanceledOnTouchOutside(true);
    		
    		dateDialog.setOnDismissListener(new DailySupervisionDismissListener(this)); 
    		dateDialog.show();
    	} else if (dateDialog != null && (!dateDialog.isShowing())){
    		dateDialog.show();
    	}
	}
	
	@OnClick({R.id.btn_base_goback, R.id.layout_date})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_base_goback:
			finish();
			break;
		case R.id.layout_date:
			showDateDialog();
			break;
		default:
			break;
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_supervision);
        // Injection must come before initPreferences, which writes to the injected views.
        ViewUtils.inject(this);
        initPreferences();
    }
	
	@Override
	protected void onDestroy() {
		// Cancels a request that may still be in flight while the activity is torn down.
		if (requestHandler != null) 
			requestHandler.cancel();
		super.onDestroy();
	}
}
