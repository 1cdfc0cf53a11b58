/*
 * Shows a dialog in which the user picks one day between a start date and an end date, one month
 * at a time, with the current date picked at the start. onCreate parses the three date strings
 * into {year, month, day} arrays, and updateYMD then builds yearArray and monthArray and sets the
 * 1-based month cursor. The arrows move that cursor; getDays fills mList with the month's
 * selectable days and refresh hands mList to the GridView adapter. Tapping a day rewrites cur. The
 * two bottom buttons pass cur to the PriorityListener and close the dialog.
 */
package com.zalvorix.loveshop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvorix.loveshop.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityProfitDialog extends Dialog implements android.view.View.OnClickListener {

    
    /**
     * All three date strings must use the fixed "yyyy年MM月dd日" layout of these defaults, because
     * onCreate parses them by character position.
     */
    private String startDate = "2015年12月16日", endDate = "2015年12月30日";//开始时间和结束时间
    String curDate = "2015年12月20日";//当前时间
    /**
     * 1-based index into monthArray for the month on screen, so monthArray[position - 1] is the
     * month shown.
     */
    private int position = 1;//月份位置
    private int count = 0;//月份的数量
    /**
     * Index into yearArray for the year on screen; the arrow handlers change it only when the
     * month steps across December.
     */
    private int yearPosition = 0;//年份位置
    private int[] yearArray = new int[]{};//存储年份数组
    private int[] monthArray = new int[]{};//存储月份数组
    private int[] start;
    private int[] end;
    /**
     * Holds {year, month, day} of the picked date; it is replaced whenever a day cell is tapped.
     */
    int[] cur;
    TextView yearTv, monthTv;
    LinearLayout ll_singleday, ll_sumday;
    GridView gridView;
    LinearLayout leftLL,rightLL;
    List<DateItem> mList = new ArrayList<DateItem>();
    ActivitProfitAdapter mAdapter = null;
    /**
     * Index into mList of the checked cell, not a day number, or -1 when the shown month has no
     * checked cell.
     */
    int oldPosition=-1;
    Context context;
    
    private static int theme = R.style.public_dialog;
    /**
     * Receives isSingle "0" from the single-day button and "1" from the sum-day button.
     */
    private PriorityListener listener;
    protected LayoutInflater mInflater;
    
	/**
	 * The date strings are only stored here; they are parsed in onCreate, so start, end and cur
	 * stay null until the dialog is created.
	 */
	public ActivityProfitDialog(Context context, String startDate, String endDate, String curDate, PriorityListener priorityListener) {
        super(context, theme);
        this.startDate = startDate;
        this.endDate = endDate;
        this.curDate = curDate;
        this.context = context;
        this.listener = priorityListener;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 生成指定年月可选的日期列表
     */
	private void getDays(int year,int month) {
        // Picks the first and last day of the month: the start month begins at start[2], the end
        // month stops at end[2], and other months run from day 1 to the month's length. Each day
        // becomes a DateItem, and the day equal to cur is checked and its index stored in
        // oldPosition.
        mList.clear();
        // The month is matched as a two-digit string, so %02d must be used in every lookup;
        // February is any month in neither list.
        List<String> longMonths = Arrays.asList("01", "03", "05", "07", "08", "10", "12");
        List<String> shortMonths = Arrays.asList("04", "06", "09", "11");
        DateItem dateItem = null;
		// This test comes before the end-month test, so a month that is both start and end would
		// run to the month's end here; updateYMD handles that case itself.
		if (year == start[0] && month == start[1]) {// 起始年月，从起始日开始
			Log.i("info", "start[1]==>" + start[1]);
			if (longMonths.contains(String.format("%02d", start[1]))) {// 31天
				Log.i("info", "list_big");
				for (int j = start[2]; j <= 31; j++) {
					if (year == cur[0] && month == cur[1]&&j==cur[2]) {
						// The index is counted from the first day listed. With the start at
						// 2015-12-16 and cur at 2015-12-20, days 16..31 give 16 cells and
						// oldPosition 4.
						oldPosition = j-start[2];
						dateItem = new DateItem(j, true);
					} else {
						dateItem = new DateItem(j, false);
					}
					mList.add(dateItem);
				}
			} else if (shortMonths.contains(String.format("%02d", start[1]))) {// 30天
				Log.i("info", "list_little");
				for (int j = start[2]; j <= 30; j++) {
					if (year == cur[0] && month == cur[1]&&j==cur[2]) {
						oldPosition = j-start[2];
						dateItem = new DateItem(j, true);
					} else {
						dateItem = new DateItem(j, false);
					}
					mList.add(dateItem);
				}
			} else {// 说明是2月份
				// Gregorian leap rule: 2016 and 2000 get 29 days, while 1900 gets 28.
				if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {// 是闰年
					for (int j = start[2]; j <= 29; j++) {
						if (year == cur[0] && month == cur[1]&&j==cur[2]) {
							oldPosition = j-start[2];
							dateItem = new DateItem(j, true);
						} else {
							dateItem = new DateItem(j, false);
						}
						mList.add(dateItem);
					}
				} else {
					for (int j = start[2]; j <= 28; j++) {
						if (year == cur[0] && month == cur[1]&&j==cur[2]) {
							oldPosition = j-start[2];
							dateItem = new DateItem(j, true);
						} else {
							dateItem = new DateItem(j, false);
						}
						mList.add(dateItem);
					}
				}
			}
		} else if (year == end[0] && month == end[1]) {// 结束年月，到结束日为止
			// The end month is cut at end[2], so its index is simply j - 1.
			for (int j = 1; j <= end[2]; j++) {
				if (year == cur[0] && month == cur[1]&&j==cur[2]) {
					oldPosition = j-1;
					dateItem = new DateItem(j, true);
				} else {
					dateItem = new DateItem(j, false);
				}
				mList.add(dateItem);
			}
		} else if (longMonths.contains(String.format("%02d", month))) {// 31天
			for (int j = 1; j <= 31; j++) {
				if (year == cur[0] && month == cur[1]&&j==cur[2]) {
					oldPosition = j-1;
					dateItem = new DateItem(j, true);
				} else {
					dateItem = new DateItem(j, false);
				}
				mList.add(dateItem);
			}
		} else if (shortMonths.contains(String.format("%02d", month))) {// 30天
			for (int j = 1; j <= 30; j++) {
				if (year == cur[0] && month == cur[1]&&j==cur[2]) {
					oldPosition = j-1;
					dateItem = new DateItem(j, true);
				} else {
					dateItem = new DateItem(j, false);
				}
				mList.add(dateItem);
			}
		} else {// 说明是2月份
			if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {// 是闰年
				for (int j = 1; j <= 29; j++) {
					if (year == cur[0] && month == cur[1]&&j==cur[2]) {
						oldPosition = j-1;
						dateItem = new DateItem(j, true);
					} else {
						dateItem = new DateItem(j, false);
					}
					mList.add(dateItem);
				}
			} else {
				for (int j = 1; j <= 28; j++) {
					if (year == cur[0] && month == cur[1]&&j==cur[2]) {
						oldPosition = j-1;
						dateItem = new DateItem(j, true);
					} else {
						dateItem = new DateItem(j, false);
					}
					mList.add(dateItem);
				}
			}
		}
        // The adapter reads mList directly, so refresh must run after the list is rebuilt.
        refresh();
	}
    
	/**
	 * Returns an int[5] whose slots 0..2 hold year, month and day. A non-empty separator and
	 * non-empty date split the string and parse each piece into the next slot. Otherwise fixed
	 * positions are read.
	 */
	public static int[] getYMDArray(String date, String separator) {
	    int ymd_array[] = new int[5];
	    if (!"".equals(separator) && date != null && date.length() > 0) {
	        String[] array = date.split(separator);
	        int k = 0;
	        for (String i : array) {
	            ymd_array[k++] = Integer.valueOf(i).intValue();
	        }
	    } else {// 没有分隔符时，默认按2013年02月10日的形式截取
	    	// With "2015年12月16日", characters 0-3 give 2015, 5-6 give 12 and 8-9 give 16; the
	    	// single characters 年, 月 and 日 are skipped.
	    	int year = Integer.valueOf(date.substring(0, 4));// 截取年份
	    	ymd_array[0] = year;
	    	int month = Integer.valueOf(date.substring(5, 7));// 截取月份
	    	ymd_array[1] = month;
	    	int day = Integer.valueOf(date.substring(8, 10));// 截取天数
	    	ymd_array[2] = day;
	    }
	    return ymd_array;
	}
    
	/**
	 * 计算开始月和结束月之间的月份，并更新年份、月份数组和箭头状态
	 */
	private void updateYMD() {
		// Resets the cursor state and then handles three cases: the same year and month, the same
		// year with different months, and different years. Each case sets the arrow visibility,
		// position, count, yearArray and monthArray from start, end and cur. Any exception is
		// printed and leaves the fields as far as they got.
		try {
			int i;
			mList.clear();
			position = 1;
			count = 1;// 默认都是1个月
			yearPosition = 0;
			if (start[0] == end[0]) {// 是同一年
				yearPosition = 0;// 年份只会有一个，所以位置永远为0
				if (start[1] == end[1]) {// 同一月
					leftLL.setVisibility(View.INVISIBLE);
					rightLL.setVisibility(View.INVISIBLE);
					count = 1;// 默认都是1个月
					DateItem dateItem = null;
					// Only here, in the same-month case, is mList built without getDays, listing
					// the days start[2] to end[2].
					for (int k = start[2]; k <= end[2]; k++) {
						if (start[0] == cur[0] && start[1] == cur[1]&&k==cur[2]) {
							oldPosition = k-start[2];
							dateItem = new DateItem(k, true);
						} else {
							dateItem = new DateItem(k, false);
						}
						mList.add(dateItem);
					}
					refresh();
				} else {// 同一年，不同月
					if (cur[1]==start[1]) {
						leftLL.setVisibility(View.INVISIBLE);
						rightLL.setVisibility(View.VISIBLE);
					} else if (cur[1]==end[1]) {
						leftLL.setVisibility(View.VISIBLE);
						rightLL.setVisibility(View.INVISIBLE);
					} else {
						leftLL.setVisibility(View.VISIBLE);
						rightLL.setVisibility(View.VISIBLE);
					}
					// 获取当前位置
					position = cur[1] - start[1] + 1;// 因为是刚刚加载是当前日期，所以默认以当前日期为准
					// 获取总月份
					count = end[1] - start[1] + 1;// 因为position是从1开始的，所以要加上1
					// Example: start 2015-03, end 2015-07 and cur 2015-05 give position 3, count 5
					// and monthArray [3,4,5,6,7].
					getDays(cur[0], cur[1]);
				}
				// ******更新yearArray
				yearArray = new int[1];// 这里只有同一年份，所以只需要声明一个，而不是count个
				yearArray[0] = start[0];
				// ******更新monthArray
				monthArray = new int[count];
				for (i = 0; i < end[1] - start[1] + 1; i++) {
					monthArray[i] = start[1] + i;// 从起始月份开始依次递增
				}
			} else {// 不同年
				getDays(cur[0], cur[1]);
				// Example: start 2015-11 and end 2017-02 give 2 + 2 + 12 = 16 months.
				count = 12 - start[1] + 1 + end[1] + (end[0] - start[0] - 1) * 12;// 第一个年份的月数 + 最后一个年份的月数 + 中间整年的月数
				// 因为是刚刚加载是当前日期，所以默认以当前日期为准
				if (cur[0]==start[0] && cur[1] == start[1]) {// 当前年月就是起始年月
					position = cur[1] - start[1] + 1;
					leftLL.setVisibility(View.INVISIBLE);// 设置左箭头为不可点击状态
					rightLL.setVisibility(View.VISIBLE);
				} else if (cur[0]==start[0] && cur[1] != start[1]) {// 设置左箭头为可以点击状态
					position = cur[1] - start[1] + 1;
					leftLL.setVisibility(View.VISIBLE);
					rightLL.setVisibility(View.VISIBLE);
				} else if (cur[0]==end[0] && cur[1]==end[1]) {// 当前年月就是结束年月
					// Counts the start year's months, then the full years between, then cur's
					// month. For cur 2016-03 with start 2015-11 this gives 2 + 0 + 3 = 5, and
					// monthArray[4] is 3.
					position = (12 - start[1] + 1) + (cur[0] - start[0] - 1) * 12 + cur[1];
					leftLL.setVisibility(View.VISIBLE);
					rightLL.setVisibility(View.INVISIBLE);
				} else {
					position = (12 - start[1] + 1) + (cur[0] - start[0] - 1) * 12 + cur[1];
					leftLL.setVisibility(View.VISIBLE);
					rightLL.setVisibility(View.VISIBLE);
				}
				// For cur in 2016 with yearArray [2015, 2016, 2017] this gives 1.
				yearPosition = cur[0] - start[0];// 当前年份相对起始年份的位置
                Log.i("info", "cur=position=>"+position);
				Log.i("info", "cur=yearPosition=>"+yearPosition);
				// ***********下面是更新年份数组的操作,其中yearArray[0]存放起始年份，yearArray[1]存放起始年份的下一年份，yearArray[2]存放起始年份的下下一年份，依次类推下去
				yearArray = new int[end[0] - start[0] + 1];
				for (i = 0; i < end[0] - start[0] + 1; i++) {
					yearArray[i] = start[0] + i;
				}
				// ***********下面是更新月份数组的操作
				monthArray = new int[count];
				// For 2015-11 to 2017-02, the array is filled in three runs: [11,12], then 1..12,
				// then [1,2].
				if (end[0] - start[0] > 1) {// 如果年份差超过1的话
					for (i = 0; i < 12 - start[1] + 1; i++) {
						monthArray[i] = start[1] + i;// 从起始月份开始依次递增
					}
					int k = 0;
					// k cycles 1 to 12 once for each full year between the start and end years,
					// writing after the start year's months.
					for (i = 0; i < (end[0] - start[0] - 1) * 12; i++) {// -1代表减去第一个年份和最后一个年份，他们的个数用循环来统计
						k = k + 1;
						if (k > 12) {
							k = 1;
						}
						monthArray[(i + 12 - start[1] + 1)] = k;
					}
					for (i = 0; i < end[1]; i++) {
						monthArray[(i + 12 - start[1] + 1 + (end[0] - start[0] - 1) * 12)] = i + 1;// 因为end[1]是从1月开始的
					}
				} else {//说明年份差只有1
					for (i = 0; i < 12 - start[1] + 1; i++) {
						monthArray[i] = start[1] + i;// 从起始月份开始依次递增
					}
					for (i = 0; i < end[1]; i++) {
						monthArray[(i + 12 - start[1] + 1)] = i + 1;// 因为end[1]是从1月开始的
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Handles the two arrows, which step the month cursor and reload the grid, and the two bottom
	 * buttons, which report cur and dismiss. Exceptions are printed and swallowed.
	 */
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.ll_activityprofit_yearmonth_left:
				// Cleared so a tap in the new month does not uncheck an index from the old one;
				// getDays sets it again if cur falls in that month.
				oldPosition = -1;
				position--;
				if (position == 1) {
					leftLL.setVisibility(View.INVISIBLE);
					rightLL.setVisibility(View.VISIBLE);
				} else {
					leftLL.setVisibility(View.VISIBLE);
					rightLL.setVisibility(View.VISIBLE);
				}
				int year,month;
				// Stepping back onto a December means the step went from January into the previous
				// year. Example: monthArray [11,12,1,...] at position 3 goes to position 2, reads
				// 12, and yearPosition drops from 1 to 0.
				if (monthArray[position - 1]==12 && yearPosition > 0) {
					yearPosition--;
				}
				// If yearPosition passes the array end, the last year is shown instead.
				if (yearPosition < yearArray.length) {
					year = yearArray[yearPosition];
					yearTv.setText(String.format("%04d", yearArray[yearPosition]) + "年");
				} else {
					year = yearArray[yearArray.length-1];
					yearTv.setText(String.format("%04d", yearArray[yearArray.length-1]) + "年");
				}
				month = monthArray[position - 1];
				monthTv.setText(String.format("%02d", monthArray[position - 1]) + "月");// position从1开始，减去1之后就是数组下标
                getDays(year, month);
				break;
			case R.id.ll_activityprofit_yearmonth_right:
				oldPosition = -1;
				position++;
				if (position < count) {
					leftLL.setVisibility(View.VISIBLE);
					rightLL.setVisibility(View.VISIBLE);
				} else {
					leftLL.setVisibility(View.VISIBLE);
					rightLL.setVisibility(View.INVISIBLE);
				}
				// If the month just left was December, the year moves forward. Example: going from
				// position 2 (12) to 3 raises yearPosition.
				if (position - 2 >= 0 && monthArray[position - 2] == 12) {
					yearPosition++;
				}
				if (yearPosition < yearArray.length) {
					year = yearArray[yearPosition];
					yearTv.setText(String.format("%04d", yearArray[yearPosition]) + "年");
				} else {
					year = yearArray[yearArray.length-1];
					yearTv.setText(String.format("%04d", yearArray[yearArray.length-1]) + "年");
				}
				month = monthArray[position - 1];
				monthTv.setText(String.format("%02d", monthArray[position - 1]) + "月");// position从1开始，减去1之后就是数组下标
                getDays(year, month);
				break;
			case R.id.ll_activityprofit_singleday:
				if (listener != null) {
					// cur is the last picked date, or the initial date, even if the month on
					// screen does not contain it.
					listener.refreshPriorityUI(String.format("%04d", cur[0]),
							String.format("%02d", cur[1]),String.format("%02d", cur[2]), "0");
				}
				dismiss();// 取消dialog显示
				break;
			case R.id.ll_activityprofit_sumday:
				if (listener != null) {
					listener.refreshPriorityUI(String.format("%04d", cur[0]),
							String.format("%02d", cur[1]),String.format("%02d", cur[2]), "1");
				}
				dismiss();// 取消dialog显示
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Parses the dates, binds the views and listeners, and only then calls updateYMD, which needs
     * the arrow views and the GridView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_profit_dialog);
        
        // An empty separator selects the fixed-position parse in getYMDArray.
        start = getYMDArray(startDate, "");// 开始日期的年月日
        end = getYMDArray(endDate, "");// 结束日期的年月日
        cur = getYMDArray(curDate, "");// 当前日期的年月日

        yearTv = (TextView) findViewById(R.id.tv_activityprofit_year);
        monthTv = (TextView) findViewById(R.id.tv_activityprofit_month);
        ll_singleday = (LinearLayout) findViewById(R.id.ll_activityprofit_singleday);
        ll_sumday = (LinearLayout) findViewById(R.id.ll_activityprofit_sumday);
        gridView = (GridView) findViewById(R.id.gv_activityprofit);
        leftLL = (LinearLayout) findViewById(R.id.ll_activityprofit_yearmonth_left);
        rightLL = (LinearLayout) findViewById(R.id.ll_activityprofit_yearmonth_right);
        
        yearTv.setText(String.format("%04d", cur[0]) + "年");
        monthTv.setText(String.format("%02d", cur[1]) + "月");
        
        ll_singleday.setOnClickListener(this);
        ll_sumday.setOnClickListener(this);
        leftLL.setOnClickListener(this);
        rightLL.setOnClickListener(this);
        
        updateYMD();
	}
    
	/**
	 * The first call creates the adapter and attaches it to the grid. Later calls only notify it,
	 * because the same mList object is reused.
	 */
	public void refresh() {
		if (mAdapter == null) {
			mAdapter = new ActivitProfitAdapter();
			gridView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}
	
    /**
     * Renders mList as day cells and turns a tap on a cell into a new selection.
     */
    class ActivitProfitAdapter extends BaseAdapter {

		ActivitProfitAdapter() {
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int i, View convertView, ViewGroup parent) {
			View view = convertView;
			try {
				ProfitHolder holder = null;
				if (view != null) {
					holder = (ProfitHolder) view.getTag();
				} else {
					view = mInflater.inflate(R.layout.activity_profit_date_item, parent, false);
					holder = new ProfitHolder();
					holder.tv_day = (TextView) view.findViewById(R.id.tv_activityprofit_day);
					holder.rl_day = (RelativeLayout) view.findViewById(R.id.rl_activityprofit_day);
					view.setTag(holder);
				}
				// The listener is set again on every bind so a recycled cell captures its current
				// index i.
				holder.rl_day.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Log.i("info", "oldPosition=>"+oldPosition+",mPosition=>"+i);
						// A tap on a different cell moves the check from oldPosition to i. When
						// nothing is checked, the tapped cell is simply checked. Tapping the
						// checked cell again changes nothing.
						if (oldPosition >= 0 && oldPosition!=i) {
							// The header text is "%04d年" plus "%02d月", so appending the two-digit
							// day and 日 rebuilds a string in the fixed layout that getYMDArray
							// parses.
							curDate = yearTv.getText().toString()+monthTv.getText().toString()+String.format("%02d", mList.get(i).getId())+"日";
							cur = getYMDArray(curDate, "");
							mList.get(i).setIsChecked(true);
							mList.get(oldPosition).setIsChecked(false);
						} else if (oldPosition < 0) {
							curDate = yearTv.getText().toString()+monthTv.getText().toString()+String.format("%02d", mList.get(i).getId())+"日";
							cur = getYMDArray(curDate, "");
							mList.get(i).setIsChecked(true);
						}
						oldPosition = i;
						refresh();
					}
				});
				// Checked cells get the blue background with white text; all others get gray with
				// black text.
				if (mList.get(i).isChecked) {
					Log.i("info", "position==isChecked=>"+i);
					holder.rl_day.setBackgroundResource(R.drawable.activity_profit_date_blue);
					holder.tv_day.setTextColor(context.getResources().getColor(R.color.white));
				} else {
					holder.rl_day.setBackgroundResource(R.drawable.activity_profit_date_gray);
					holder.tv_day.setTextColor(context.getResources().getColor(R.color.text_black));
				}
				holder.tv_day.setText(String.format("%02d", mList.get(i).getId()));
				return view;
			} catch (Exception e) {
				e.printStackTrace();
				return view;
			}
		}

		class ProfitHolder {
			TextView tv_day;
			RelativeLayout rl_day;
		}
    }

    /**
     * One grid cell: id holds the day of the month and isChecked marks the picked day.
     */
    class DateItem implements Serializable {
        private static final long serialVersionUID = 1L;
        private Integer id;
        Boolean isChecked;

        public DateItem(Integer id, Boolean isChecked) {
            this.id = id;
            this.isChecked = isChecked;
        }

        /** 获取id */
        public Integer getId() {
            return this.id;
        }

        /** 获取是否选中 */
        public Boolean getIsChecked() {
            return this.isChecked;
        }

        /** 设置id */
        public void setId(Integer id) {
            this.id = id;
        }

        /** 设置是否选中 */
        public void setIsChecked(Boolean isChecked) {
            this.isChecked = isChecked;
        }
    }

    /** 
     * 自定义弹出框接口 
     */  
    public interface PriorityListener {  
        
        /** 
        * 回调函数,用于在Dialog的监听事件触发后刷新Activity的UI显示 
        */  
        void refreshPriorityUI(String year, String month, String day, String isSingle);  
    }

}
