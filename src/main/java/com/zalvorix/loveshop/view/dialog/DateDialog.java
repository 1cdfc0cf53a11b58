/*
 * Shows a year, month and day picker built from three wheel views and passes the chosen date to a
 * PriorityListener when the user confirms. onCreate builds the year and month wheels for the
 * isPast mode and the starting date, then calls updateDays to build the day wheel. In modes 1 and
 * 2, updateDays clips the day wheel to today's day of month when the selected year and month equal
 * curYear and curMonth. One changing listener on the year and month wheels reruns updateDays on
 * each change, and in modes 1 and 2 it also rebuilds the month wheel when the year changes.
 * updateDays and the listener read the calendar field, which is only assigned in onCreate.
 */
package com.zalvorix.loveshop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.view.picker.ArrayWheelView;
import com.zalvorix.loveshop.view.picker.NumericWheelAdapter;
import com.zalvorix.loveshop.view.picker.OnWheelChangedListener;
import com.zalvorix.loveshop.view.picker.WheelView;
import com.zalvorix.loveshop.view.picker.WheelView.OnScrollingStop;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The dialog implements the click, checked-change and scroll-stop callbacks itself, so onCreate
 * can register it directly on its buttons, radio group and wheels.
 */
public class DateDialog extends Dialog implements OnClickListener,OnCheckedChangeListener,OnScrollingStop{
	/**
	 * onCreate assigns tabRG with findViewById and registers this dialog as its checked-change
	 * listener.
	 */
	@ViewInject(R.id.radiogroup)
	RadioGroup tabRG;
	private LinearLayout confirmLL,date_layout;
	private TextView title_tv;
	/**
	 * The changing listener in onCreate does its work only while this is false.
	 */
	boolean scrolling = false;
	 private Context context=null;
	 public Button softInfo=null;
	 public Button softInfoButton=null;
	 NumericWheelAdapter year_adapter = null;
	 NumericWheelAdapter month_adapter = null;
	 private NumericWheelAdapter day_adapter = null;
	 private Button  btn_sure = null;
	 private Button btn_cancel = null;
	 Calendar calendar;
	 /**
	  * Starting date, as year, month 1 to 12 and day. A zero year or month makes onCreate use
	  * today's date instead. updateDays and the listener compare the selected year and month with
	  * these values.
	  */
	 int curYear = 0;
	 int curMonth = 0;
	 private int curDay = 0;
	 /**
	  * Last month value picked on the month wheel. When a year change rebuilds the month wheel
	  * with all twelve months, it is used to restore that month. onCreate seeds it with curMonth.
	  */
	 private int selMonth = 0;
	 WheelView monthview = null;
	 WheelView yearview = null;
	 WheelView dayview = null;
	 //0：不限，1：只能选今天及以后，2：只能选今天及以前
	 int isPast = 0;
	 private boolean isShowDay = true;
	 
	 LinearLayout ll_selectdate = null;
	 
	 /**
	  * Static, so every constructor can pass it to super before any instance field exists.
	  */
	 private static int theme = R.style.UserInfoDialog;
	 private int width;
	 private int height;
	 private String title;
	 /**
	  * Leaves the start date at zero, so onCreate falls back to today, and leaves isPast at 0, the
	  * unrestricted mode.
	  */
	 public DateDialog(Context context,PriorityListener listener) {
	  super(context, theme);
	  this.context=context;
	  this.listener = listener;
	 }
	 /**
	  * showDay is unboxed into isShowDay, so passing null throws a NullPointerException. A curYear
	  * or curMonth of 0 still means today.
	  */
	 public DateDialog(Context context,PriorityListener listener,int curYear,int curMonth,int curDay,int width,int height,String title,int isPast,Boolean showDay) {
		  super(context, theme);
		  this.context=context;
		  this.listener = listener;
		  this.curYear = curYear;
		  this.curMonth= curMonth;
		  this.curDay = curDay;
		  this.width = width;
		  this.title = title;
		  this.height = height;
		  this.isPast = isPast;
		  this.isShowDay = showDay;
		 }
	 public DateDialog(Context context,String mac){
	  super(context, theme);
	  this.context=context;
	 }
	 //根据所选的年、月重新设置日的滚轮范围
	 final void updateDays(WheelView year, WheelView month, WheelView day) {
		try
		{
	     // Months are matched as the month adapter's two-digit strings, such as "04". This only
	     // works because every month adapter here uses "%02d". A month in neither list is
	     // February.
	     final List<String> longMonths = Arrays.asList("01", "03", "05", "07", "08", "10","12");
	     final List<String> shortMonths = Arrays.asList("04", "06", "09", "11");
	     // Parsed only for the leap-year test further down. The mode checks re-read the year
	     // through the yearview field.
	     int year_num = Integer.valueOf(year_adapter.getItem(year.getCurrentItem())).intValue();
		 Log.i("info", "month_adapter.getItem(month.getCurrentItem()))==>"+month_adapter.getItem(month.getCurrentItem()));
	     if(longMonths.contains(month_adapter.getItem(month.getCurrentItem())))
	      {
	       if(isPast == 1)
	       {
	    	// Clipping applies only when the selected year and month are exactly curYear and
	    	// curMonth. Any other month in mode 1 gets the full range and reaches the shared tail
	    	// below.
	    	if(Integer.valueOf((year_adapter.getItem(yearview.getCurrentItem()))).intValue() == curYear)
	    	{
			   Log.i("info", "day==》年份一致==>" + calendar.get(Calendar.DAY_OF_MONTH));
			   if(Integer.valueOf(month_adapter.getItem(monthview.getCurrentItem())).intValue() == curMonth)
			   {
				  Log.i("info", "月份一致");
				  // In mode 1, the wheel starts at today's day of month. Example: today is the
				  // 20th and curDay is 25, so the range is 20..31 and the index is 25 - 20 = 5,
				  // which shows 25. The early return keeps this wheel non-cyclic, unlike the
				  // shared tail.
				  day_adapter = new NumericWheelAdapter(calendar.get(Calendar.DAY_OF_MONTH), 31,"%02d");
			      dayview.setAdapter(day_adapter);
			      dayview.setCurrentItem(curDay - calendar.get(Calendar.DAY_OF_MONTH));
			      dayview.setCyclic(false);
			      dayview.setVisibleItems(5);
			      return;
			   }else{
			      Log.i("info", "月份不一致");
			      day_adapter = new NumericWheelAdapter(1, 31,"%02d");
			   }
			 }else{
			    day_adapter = new NumericWheelAdapter(1, 31,"%02d");
			 }
		   }else if(isPast == 2)
		   {
		      if(Integer.valueOf((year_adapter.getItem(yearview.getCurrentItem()))).intValue() == curYear)
	    	  {
			     Log.i("info", "day==》年份一致==>" + calendar.get(Calendar.DAY_OF_MONTH));
			     if(Integer.valueOf(month_adapter.getItem(monthview.getCurrentItem())).intValue() == curMonth)
			     {
				    Log.i("info", "月份一致");
		            // In mode 2, the range runs from 1 up to today. Example: today is the 20th and
		            // curDay is 15, so the range is 1..20 and the index is 15 - 1 = 14, which
		            // shows 15.
		            day_adapter = new NumericWheelAdapter(1,calendar.get(Calendar.DAY_OF_MONTH),"%02d");
		            dayview.setAdapter(day_adapter);
		            Log.i("info", "大月==》"+curDay);
			        dayview.setCurrentItem(curDay - 1);
			        dayview.setCyclic(false);
			        dayview.setVisibleItems(5);
			        return;
			   }else{
			      Log.i("info", "月份不一致");
			      day_adapter = new NumericWheelAdapter(1, 31,"%02d");
			   }
		     }else{
		        day_adapter = new NumericWheelAdapter(1, 31,"%02d");
		     }
	      }
	      else
	      {
	        day_adapter = new NumericWheelAdapter(1, 31,"%02d");
	      }
	     }else if(shortMonths.contains(month_adapter.getItem(month.getCurrentItem())))
	     {
	         // Same split as the 31-day branch, with 30 as the last day.
	         if(isPast == 1)
	         {
	          if(Integer.valueOf((year_adapter.getItem(yearview.getCurrentItem()))).intValue() == curYear)
	    	  {
	    	     if(Integer.valueOf(month_adapter.getItem(monthview.getCurrentItem())).intValue() == curMonth)
			     {
			          day_adapter = new NumericWheelAdapter(calendar.get(Calendar.DAY_OF_MONTH), 30,"%02d");
			          dayview.setAdapter(day_adapter);
			          dayview.setCurrentItem(curDay - calendar.get(Calendar.DAY_OF_MONTH));
			          dayview.setCyclic(false);
			          dayview.setVisibleItems(5);
			          return;
			     }else{
			        Log.i("info", "月份不一致");
		            day_adapter = new NumericWheelAdapter(1, 30,"%02d");
			     }
			  }else{
			    day_adapter = new NumericWheelAdapter(1, 30,"%02d");
			  }
		    }else if(isPast == 2)
		    {
		     if(Integer.valueOf((year_adapter.getItem(yearview.getCurrentItem()))).intValue() == curYear)
	    	 {
	    	       if(Integer.valueOf(month_adapter.getItem(monthview.getCurrentItem())).intValue() == curMonth)
			       {
	                 day_adapter = new NumericWheelAdapter(1, calendar.get(Calendar.DAY_OF_MONTH),"%02d");
	                 dayview.setAdapter(day_adapter);
	                 dayview.setCurrentItem(curDay - 1);
			         dayview.setCyclic(false);
			         dayview.setVisibleItems(5);
			         return;
			       }else{
			        Log.i("info", "月份不一致");
		            day_adapter = new NumericWheelAdapter(1, 30,"%02d");
			       }
			 }else{
			    day_adapter = new NumericWheelAdapter(1, 30,"%02d");
			 }
		    }else{
		     day_adapter = new NumericWheelAdapter(1, 30,"%02d");
		    }
	     }else if((year_num%4==0&&year_num%100!=0)||(year_num%400==0))
	     {
			 if(isPast == 1)
			 {
	        if(Integer.valueOf((year_adapter.getItem(yearview.getCurrentItem()))).intValue() == curYear)
	    	{
			     if(Integer.valueOf(month_adapter.getItem(monthview.getCurrentItem())).intValue() == curMonth)
			     {
	                  day_adapter = new NumericWheelAdapter(calendar.get(Calendar.DAY_OF_MONTH), 29,"%02d");
	                  dayview.setAdapter(day_adapter);
	                  dayview.setCurrentItem(curDay - calendar.get(Calendar.DAY_OF_MONTH));
			          dayview.setCyclic(false);
			          dayview.setVisibleItems(5);
			          return;
			     }else{
			        Log.i("info", "月份不一致");
		            day_adapter = new NumericWheelAdapter(1, 29,"%02d");
			     }
			  }else{
			    day_adapter = new NumericWheelAdapter(1, 29,"%02d");
			  }
		    }else if(isPast == 2)
		    {
		     if(Integer.valueOf((year_adapter.getItem(yearview.getCurrentItem()))).intValue() == curYear)
	    	 {
	    	       if(Integer.valueOf(month_adapter.getItem(monthview.getCurrentItem())).intValue() == curMonth)
			       {
	                 day_adapter = new NumericWheelAdapter(1, calendar.get(Calendar.DAY_OF_MONTH),"%02d");
	                 dayview.setAdapter(day_adapter);
	                 dayview.setCurrentItem(curDay - 1);
			         dayview.setCyclic(false);
			         dayview.setVisibleItems(5);
			         return;
			       }else{
			        Log.i("info", "月份不一致");
		            day_adapter = new NumericWheelAdapter(1, 29,"%02d");
			       }
			 }else{
			    day_adapter = new NumericWheelAdapter(1, 29,"%02d");
			 }
		   }else{
		     day_adapter = new NumericWheelAdapter(1, 29,"%02d");
		   }
	     }else
	     {
	      // Non-leap February: same split, with 28 as the last day.
	      if(isPast == 1)
	         {
	          if(Integer.valueOf((year_adapter.getItem(yearview.getCurrentItem()))).intValue() == curYear)
	    	  {
	    	     if(Integer.valueOf(month_adapter.getItem(monthview.getCurrentItem())).intValue() == curMonth)
			     {
			          day_adapter = new NumericWheelAdapter(calendar.get(Calendar.DAY_OF_MONTH), 28,"%02d");
			          dayview.setAdapter(day_adapter);
			          dayview.setCurrentItem(curDay - calendar.get(Calendar.DAY_OF_MONTH));
			          dayview.setCyclic(false);
			          dayview.setVisibleItems(5);
			          return;
			     }else{
			        Log.i("info", "月份不一致");
		            day_adapter = new NumericWheelAdapter(1, 28,"%02d");
			     }
			  }else{
			    day_adapter = new NumericWheelAdapter(1, 28,"%02d");
			  }
		    }else if(isPast == 2)
		    {
		     if(Integer.valueOf((year_adapter.getItem(yearview.getCurrentItem()))).intValue() == curYear)
	    	 {
	    	       if(Integer.valueOf(month_adapter.getItem(monthview.getCurrentItem())).intValue() == curMonth)
			       {
	                 day_adapter = new NumericWheelAdapter(1, calendar.get(Calendar.DAY_OF_MONTH),"%02d");
	                 dayview.setAdapter(day_adapter);
	                 dayview.setCurrentItem(curDay - 1);
			         dayview.setCyclic(false);
			         dayview.setVisibleItems(5);
			         return;
			       }else{
			        Log.i("info", "月份不一致");
		            day_adapter = new NumericWheelAdapter(1, 28,"%02d");
			       }
			 }else{
			    day_adapter = new NumericWheelAdapter(1, 28,"%02d");
			 }
		    }else{
		     day_adapter = new NumericWheelAdapter(1, 28,"%02d");
		    }
	     }
	     Log.i("info", "显示过去");
	     // Shared tail for every case that did not return early. It shows the whole month, cyclic,
	     // with the selection reset to curDay rather than to the day previously picked on the
	     // wheel.
	     dayview.setAdapter(day_adapter);
         dayview.setCurrentItem(curDay - 1);
		 dayview.setCyclic(true);
		 dayview.setVisibleItems(5);
		}catch(Exception e)
		{
		   e.printStackTrace();
		}
	 }
	 @Override
	 public void dismiss(){
		 super.dismiss();
	 }
	 @Override
	 public void onCheckedChanged(RadioGroup group, int checkedId) {
		  // radio1 uses INVISIBLE, so the day wheel keeps its space in the layout. Ids other than
		  // these two are ignored.
		  switch (checkedId) {
		  case R.id.radio0:
			  // onClick reads this visibility to decide whether a day is reported.
			  dayview.setVisibility(View.VISIBLE);
			  break;
		  case R.id.radio1:
			  dayview.setVisibility(View.INVISIBLE);
			  break;
		  }
		 }
	 /** The last confirmed date as yyyy-MM-dd; before a confirm, the date the dialog opened on. */
	 public String getDateStr() {
		 // Example of the fallback format: a year of 987 with month 3 and day 5 gives
		 // "0987-03-05".
		 return dateStr != null ? dateStr : String.format("%04d-%02d-%02d", curYear, curMonth, curDay);
	 }
	 private String dateStr = null;
	 @Override
	 public void onClick(View v) {
			// Recorded for every click except cancel, including when the day wheel is hidden. Each
			// part is the first four or two characters of that adapter's getValues() string.
			if (v.getId() != R.id.btn_d_cancel) {
				dateStr = year_adapter.getValues().substring(0, 4) + "-" + month_adapter.getValues().substring(0, 2) + "-" + day_adapter.getValues().substring(0, 2);
			}
			switch (v.getId()) {
			// The confirm_ok layout and the btn_d_sure button report the same values in the same
			// way.
			case R.id.confirm_ok:
				// A hidden day wheel sends an empty day string and false, so the receiver gets
				// only year and month.
				if(dayview.getVisibility() == View.VISIBLE)
				{
					listener.refreshPriorityUI(year_adapter.getValues().substring(0, 4), month_adapter.getValues().substring(0, 2), day_adapter.getValues().substring(0, 2),true );
				}else{
					listener.refreshPriorityUI(year_adapter.getValues().substring(0, 4), month_adapter.getValues().substring(0, 2), "",false );
				}
				dismiss();
				
				break;
			case R.id.btn_d_sure:
				
				if(dayview.getVisibility() == View.VISIBLE)
				{
					listener.refreshPriorityUI(year_adapter.getValues().substring(0, 4), month_adapter.getValues().substring(0, 2), day_adapter.getValues().substring(0, 2),true );
				}else{
					listener.refreshPriorityUI(year_adapter.getValues().substring(0, 4), month_adapter.getValues().substring(0, 2),"",false );
				}
				dismiss();
				break;
			case R.id.btn_d_cancel:
				dismiss();
				break;
			}
		}
		 /**
		  * Set only by the constructors that take a PriorityListener. It is called when either
		  * confirm control is clicked.
		  */
		 private PriorityListener listener;
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  // Must run before any findViewById call, because the views below come from this layout.
	  setContentView(R.layout.activity_date);
	  btn_sure = (Button) findViewById(R.id.btn_d_sure);
	  btn_sure.setOnClickListener(this);
	  btn_cancel = (Button) findViewById(R.id.btn_d_cancel);
	  btn_cancel.setOnClickListener(this);
	  date_layout = (LinearLayout) findViewById(R.id.time_Dialog);
	  DisplayMetrics dm=context.getResources().getDisplayMetrics();
	  // Fixed size given in dp and converted to pixels. Example: a density of 2.0 gives 500 by 340
	  // pixels.
	  LinearLayout.LayoutParams  lp =  new LinearLayout.LayoutParams((int) (250*dm.density),(int)(170*dm.density));
	  date_layout.setLayoutParams(lp);
	  title_tv = (TextView) findViewById(R.id.selectdate_title);
	  title_tv.setText(title);
	  confirmLL = (LinearLayout) findViewById(R.id.confirm_ok);
	  confirmLL.setOnClickListener(this);
	  yearview = (WheelView) findViewById(R.id.year_pc);
	  monthview = (WheelView) findViewById(R.id.month_pc);
	  dayview = (WheelView) findViewById(R.id.day_of_month_pc);
	  ll_selectdate = (LinearLayout) findViewById(R.id.ll_selectdate);
	  tabRG = (RadioGroup) findViewById(R.id.radiogroup);
	  tabRG.setOnCheckedChangeListener(this);
	  // isShowDay true hides ll_selectdate with GONE, and false shows it.
	  if(isShowDay)
	  {
		  ll_selectdate.setVisibility(View.GONE);
	  }else{
		  ll_selectdate.setVisibility(View.VISIBLE);
	  }
	  yearview.setLabel("年");
	  monthview.setLabel("月");
	  dayview.setLabel("日");
	  yearview.setOnScrollingStop(this);
	  monthview.setOnScrollingStop(this);
	  dayview.setOnScrollingStop(this);
	   // This local variable shadows the listener field, so inside onCreate the name refers to
	   // this wheel listener, not the PriorityListener.
	   OnWheelChangedListener listener = new OnWheelChangedListener()
	   {
		 @Override
		 public void onChanged(WheelView wheel, int oldValue, int newValue)
		 {
		   if(! scrolling) 
		   {
			  try
			  {
		   	 	// Stores the month value rather than the index, because in mode 1 the adapter may
		   	 	// start after January. Example: an adapter starting at 7 with index 2 gives month
		   	 	// 9.
		   	 	if(wheel == monthview)
		   	 	{
		   	 		selMonth = Integer.valueOf(month_adapter.getItem(monthview.getCurrentItem())).intValue();
		   	 	}
		   	 	Log.i("info", "curYear===>"+curYear+",newValue==>"+newValue+",yearview.getCurrentItem()" + yearview.getCurrentItem());
		   	 	Log.i("info", "year_adapter.getItem(yearview.getCurrentItem());==>"+year_adapter.getItem(yearview.getCurrentItem()));
		   	 	// In mode 1, any year other than the current one gets all twelve months, cyclic,
		   	 	// keeping the last chosen month. The current year starts at this month.
		   	 	if(isPast == 1 && yearview == wheel)
			   	 {
		   	 		if(Integer.valueOf(year_adapter.getItem(yearview.getCurrentItem())).intValue() != curYear)
				    {
			   	 		Log.i("info", "年份不一致");
			   	 		month_adapter = new NumericWheelAdapter(1, 12,"%02d");
			   	 		monthview.setAdapter(month_adapter);
			   	 		monthview.setCurrentItem(selMonth - 1);
			   	 		monthview.setCyclic(true);
			   	 		monthview.setVisibleItems(5);
				    }else{
				        Log.i("info", "年份一致");
			   	 		month_adapter = new NumericWheelAdapter(calendar.get(Calendar.MONTH)+1, 12,"%02d");
			   	 		monthview.setAdapter(month_adapter);
			   	 		// Example: the current month is 7 and curMonth is 9, so the index is 9 - 6
			   	 		// - 1 = 2, which shows 09.
			   	 		monthview.setCurrentItem(curMonth - calendar.get(Calendar.MONTH) - 1);
			   	 		monthview.setCyclic(false);
			   	 		monthview.setVisibleItems(5);
				    }
			   	 }else if(isPast == 2 && yearview == wheel)
				   	 {
			   	 		// In mode 2, any year other than curYear gets the full twelve months.
			   	 		// curYear gets January up to the current month, with index curMonth - 1.
			   	 		if(Integer.valueOf(year_adapter.getItem(yearview.getCurrentItem())).intValue() != curYear)
					    {
				   	 		Log.i("info", "年份不一致");
				   	 		month_adapter = new NumericWheelAdapter(1, 12,"%02d");
				   	 		monthview.setAdapter(month_adapter);
				   	 		monthview.setCurrentItem(selMonth - 1);
				   	 		monthview.setCyclic(true);
				   	 		monthview.setVisibleItems(5);
					    }else{
					      Log.i("info", "年份一致");
					      month_adapter = new NumericWheelAdapter(1,calendar.get(Calendar.MONTH)+1,"%02d");
				   	 	  monthview.setAdapter(month_adapter);
				   	 	  monthview.setCurrentItem(curMonth - 1);
				   	 	  monthview.setCyclic(false);
				   	 	  monthview.setVisibleItems(5);
					    }
				 }
		   	// Runs on every change to the year or month wheel, in every mode. It comes after any
		   	// month rebuild, so updateDays reads the new month adapter.
		   	updateDays(yearview, monthview, dayview);
			  }catch(Exception e)
			  {
				 e.printStackTrace();
			  }
		   }
		 }

		// The ArrayWheelView overload does nothing, because only WheelView instances use this
		// listener.
		@Override
		public void onChanged(ArrayWheelView wheel, int oldValue, int newValue) {
			
		}
		   };
		   // Only the month and year wheels get this listener, so moving the day wheel never
		   // triggers a rebuild.
		   monthview.addChangingListener(listener);
		   yearview.addChangingListener(listener);
	   // Assigned before any adapter is built, because the branches below and updateDays read
	   // today's year, month and day from it.
	   calendar = Calendar.getInstance();
	   int yearItem = 0;
	   // If either the year or the month is 0, all three values are replaced by today, including a
	   // nonzero curDay.
	   if(curYear == 0 || curMonth == 0)//选择正确得年份
	   {
		 curYear = calendar.get(Calendar.YEAR); 
		 curMonth = calendar.get(Calendar.MONTH)+1; 
		 curDay = calendar.get(Calendar.DAY_OF_MONTH); 
	   }
	   // Mode 0 spans from 100 years before curYear up to 20 years after this year. Index 100 is
	   // always curYear, because the range starts exactly 100 years before it.
	   if(isPast == 0)
	   {
		   year_adapter = new NumericWheelAdapter(curYear-100, calendar.get(Calendar.YEAR)+20, "%04d");
		   yearItem = 100;
		   month_adapter = new NumericWheelAdapter(1,12,"%02d");
		   monthview.setAdapter(month_adapter);
		   monthview.setCurrentItem(curMonth - 1);
		   monthview.setCyclic(true);
		   monthview.setVisibleItems(5);
	   }else if(isPast == 1)
	   {
		   // Mode 1 spans this year up to 100 years ahead. Example: a curYear two years ahead
		   // gives index 2.
		   year_adapter = new NumericWheelAdapter(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR)+100, "%04d");
		   yearItem = curYear - calendar.get(Calendar.YEAR);
		   month_adapter = new NumericWheelAdapter(calendar.get(Calendar.MONTH)+1,12,"%02d");
		   Log.i("info", "calendar.get(Calendar.MONTH)+1==>"+(calendar.get(Calendar.MONTH)+1));
		   monthview.setAdapter(month_adapter);
		   monthview.setCurrentItem(curMonth - calendar.get(Calendar.MONTH) - 1);
		   monthview.setCyclic(false);
		   monthview.setVisibleItems(5);
	   }else if(isPast == 2)
	   {
		   // Mode 2 spans 100 years back up to this year. The index is curYear - thisYear + 100,
		   // so curYear equal to this year gives 100, the last item.
		   year_adapter = new NumericWheelAdapter(calendar.get(Calendar.YEAR)-100, calendar.get(Calendar.YEAR),"%04d");
		   yearItem = curYear - calendar.get(Calendar.YEAR) + 100;
		   month_adapter = new NumericWheelAdapter(1,calendar.get(Calendar.MONTH)+1,"%02d");
		   monthview.setAdapter(month_adapter);
		   monthview.setCurrentItem(curMonth - 1);
		   monthview.setCyclic(false);
		   monthview.setVisibleItems(5);
	   }
	  
		// Seeded so that a year change before any month pick restores curMonth.
		selMonth = curMonth;
		// The year wheel is set up last and updateDays runs once, so the day wheel is filled
		// before the dialog appears.
		yearview.setAdapter(year_adapter);
		yearview.setCurrentItem(yearItem);
		yearview.setVisibleItems(5);
		updateDays(yearview, monthview, dayview);
	}
	@Override
	public void onScrollingStop() {
		
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	public interface PriorityListener {
	/**
	 * year is four characters and month is two. day is two characters, or empty with ifShowDay
	 * false when the day wheel was hidden at confirm time.
	 */
	public void refreshPriorityUI(String year,String month,String day,boolean ifShowDay);
	}
	}
