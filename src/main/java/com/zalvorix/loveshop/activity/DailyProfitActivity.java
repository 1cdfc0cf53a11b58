/*
 * Shows a shop's figures for one day: a total count and a list of DailyProfit rows. loadData
 * builds a cache key from the url, shop id and dateParam. A cached response is used whenever one
 * exists. Otherwise, when online, requestData posts shopId and date and DailyProfitCallback
 * receives the reply; offline with no cache, the error view is shown. handleResponse parses the
 * JSON envelope, fills profits and the count text, and picks the list or empty view. The date
 * starts as today and can be changed through a DateDialog, and a header tap opens a two-item menu
 * dialog.
 */
package com.zalvorix.loveshop.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.adapter.DailyProfitAdapter;
import com.zalvorix.loveshop.model.DailyProfit;
import com.zalvorix.loveshop.util.CacheUtils;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;
import com.zalvorix.loveshop.view.dialog.DateDialog;
import com.zalvorix.loveshop.view.dialog.DialogMenuItem;
import com.zalvorix.loveshop.view.dialog.NormalListDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * 业绩统计
 *
 */
public class DailyProfitActivity extends BaseActivity implements OnRefreshListener2<ListView> {
	
	@ViewInject(R.id.title)
	TextView titleText;
	
	@ViewInject(R.id.currentDate)
	TextView dateText;
	
	@ViewInject(R.id.profitList)
	PullToRefreshListView profitList;
	
	@ViewInject(R.id.profitHeader)
	LinearLayout headerLayout;
	
	@ViewInject(R.id.emptyLayout)
	LinearLayout emptyLayout;
	
	@ViewInject(R.id.errorLayout)
	LinearLayout errorLayout;
	
	@ViewInject(R.id.retryButton)
	Button dateButton;

	@ViewInject(R.id.customCount)
	TextView countText;
	
	/**
	 * Displayed date text in yyyy年MM月dd日 form; it is also the form parseDateParts expects when
	 * given an empty separator.
	 */
	String currentDate;
	private HttpHandler<String> requestHandler;
	
	/**
	 * 时间选择器
	 */
	DateDialog datePicker = null;
	
	/**
	 * In this pattern the year is at characters 0–3, the month at 5–6 and the day at 8–9, each
	 * followed by one separator character, which matches the fixed offsets in parseDateParts.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
	
	/**
	 * Rebuilt on each header tap before the menu dialog is shown.
	 */
	ArrayList<DialogMenuItem> menuItems = new ArrayList<DialogMenuItem>();
	
	NormalListDialog menuDialog = null;
	
	private ArrayList<DailyProfit> profits = new ArrayList<DailyProfit>();
	
	private DailyProfitAdapter adapter = null;
	
	private String cacheKey = "";
	private Gson gson = new Gson();
	
	/**
	 * Creates and styles the dialog once; the item listener is replaced on every call so it refers
	 * to the current anchor; title and items are refreshed only when the dialog is not already
	 * showing.
	 */
	private void showMenuDialog(String title,final View anchor) {
		if (menuDialog == null) {
			menuDialog = new NormalListDialog(DailyProfitActivity.this, menuItems);
			menuDialog.isTitleShow(false)
					.itemPressColor(Color.parseColor("#85D3EF"))
					.itemTextColor(Color.parseColor("#333333"))
					.itemTextSize(14)
					.cornerRadius(5)
					.widthScale(0.7f);
		}
		menuDialog.setOnOperItemClickL(new DailyProfitMenuItemListener(this,anchor));
		if (!menuDialog.isShowing()) {
			Log.i("info", "!!!!isShowing");
			menuDialog.title(title);
			menuDialog.refresh(menuItems);
			menuDialog.show();
		} else {
			Log.i("info", "isShowing");
		}
	}

	/**
	 * 转换service所要用到的时间格式
	 */
	public static int[] parseDateParts(String source,String sep) {
		// With an empty separator, three fields are read at fixed offsets; otherwise the source is
		// split on sep (a regular expression) and each piece is parsed in order. The array holds
		// five ints, so at most five pieces fit, and unused slots stay 0.
		int[] result = new int[5];
		if ("".equals(sep) || source == null || source.length() <=0) {
			result[0] = Integer.valueOf(source.substring(0, 4));
			result[1] = Integer.valueOf(source.substring(5, 7));
			result[2] = Integer.valueOf(source.substring(8, 10));
		} else {
			int i = 0;
			for (String s:source.split(sep)) {
				result[i++] = Integer.valueOf(s);
			}
		}
		return result;

	}
	/**
	 * 业绩统计
	 */
	String achievementUrl = "http://shopapi.example/service/api/achievementService/getAchievementOfNol";
	
	/**
	 * 要传递到业绩统计服务的时间
	 */
	String dateParam = "";
	/**
	 * 优先读取本地缓存，没有缓存时从网络上加载数据
	 * 
	 * @param url
	 */
	final void loadData(String url) {
		// Shop id and date are part of the key, so each shop and day pair is cached separately.
		cacheKey = url + "?shopId=" + preferences.getString("shopId", "") + "&date=" + dateParam;
		// Even when online, a cached response is used first and the network is only called when
		// the cache is empty.
		if (HttpHelper.isNetworkAvailable(this)) {
			// 有网络
			String result = CacheUtils.readCache(this, cacheKey,
					1, "cache");
			if (StringUtils.isNotEmpty(result)) {
				// 有缓存
				Log.i("info", "本地data===>" + result);
				handleResponse(result);
				Log.i("info", "有网==本地");
			} else {
				// 没有缓存
				requestData(url);
			}
		} else {
			// 没网
			String result = CacheUtils.readCache(this, cacheKey,
					1, "cache");
			if (StringUtils.isNotEmpty(result)) {
				// 有缓存
				handleResponse(result);
				Log.i("info", "没网==本地");
			} else {
				// 没缓存
				showErrorView();
			}
		}
	}

	/**
	 * Sets today as both the displayed date and dateParam before onCreate calls loadData, which
	 * needs dateParam.
	 */
	private void initViews() {
		titleText.setText("门店业绩");
		currentDate = dateFormat.format(new Date());
		int[] dateParts = parseDateParts(currentDate,"");
		dateParam = dateParts[0] + "-" + dateParts[1] + "-" + dateParts[2];
		dateText.setText(currentDate);
		// DISABLED turns off the pull gestures for this list.
		profitList.setMode(Mode.DISABLED);
		profitList.setOnRefreshListener(this);;
		// The retry button's clicks go to DailyProfitRefreshClickListener.
		dateButton.setOnClickListener(new DailyProfitRefreshClickListener(this));
	}
	
	/**
	 * 调取web service
	 * 
	 * @param url
	 */
	private void requestData(String url) {
		try {
			// Posts only shopId and date; the reply is handled by DailyProfitCallback.
			RequestParams params = HttpHelper.createParams();
			String jsonData = new JSONStringer().object()
					.key("shopId").value(preferences.getString("shopId", ""))
					.key("date").value(dateParam)
					.endObject().toString();
			Log.i("info", "json==>" + jsonData);
			params.setBodyEntity(new StringEntity(jsonData, "UTF-8"));
			requestHandler = HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
					new DailyProfitCallback(DailyProfitActivity.this));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 显示错误提示
	 */
	final void showErrorView() {
		emptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		profitList.setVisibility(View.GONE);
	}
	
	private int totalCount = 0;
	public int sourceType = 0;
	
	
	/**
	 * 处理返回数据
	 * 
	 * @param result
	 */
	final void handleResponse(String result) {
		try {
			JSONObject resultData = new JSONObject(result);
			if (resultData.optString("ResultStatus").equals("Success")) {
				totalCount = resultData.optInt("Count");
				countText.setText(totalCount + "");
				List<DailyProfit> items = gson.fromJson(resultData.optString("Result"), new DailyProfitListTypeToken(this).getType());
				if (items != null && items.size() > 0) {
					showListView();
					profits.clear();
					profits.addAll(items);
				} else if (items == null || items.size() == 0) {
					showEmptyView();
				}
				initPreferences();
			} else if (resultData.optString("ResultStatus").equals("Error")) {
				// 发生错误
				switch (Integer.valueOf(resultData.optInt("Code"))) {
				case 100:
					Log.i("info",
							"未定义错误=result:" + resultData.optString("Result"));
					break;
				case 101:
					Log.i("info",
							"JSON格式错误=result:" + resultData.optString("Result"));
					break;
				case 102:
					Log.i("info",
							"数据查询错误=result:" + resultData.optString("Result"));
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 显示空白提示
	 */
	private void showEmptyView() {
		emptyLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		profitList.setVisibility(View.GONE);
	}

	/* 显示列表 */
	final void showListView() {
		emptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		profitList.setVisibility(View.VISIBLE);
	}
	/* 显示日期选择的dialog */
	private void showDatePicker() {
		// Only the first call builds the dialog, seeded from the shown date (or today if blank)
		// and the screen size; later calls re-show that same dialog.
		if (datePicker == null) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
			DisplayMetrics dm = new DisplayMetrics();
	        
	        getWindowManager().getDefaultDisplay().getMetrics(dm);
	        int screenWidth = dm.widthPixels;  //屏幕的宽度
	        int screenHeight = dm.heightPixels;     //屏幕的高度
	        
			String curDate = dateText.getText().toString();
			Log.d("curDate",curDate);
			int dateArray[]=null;
			if (curDate == null || "".equals(curDate) ) {
				curDate = dateFormat.format(new Date());
				
			}
			// Relies on the shown text being in the yyyy年MM月dd日 form, since the empty separator
			// means fixed offsets.
			dateArray = parseDateParts(curDate,"");
			
			Log.d("year",dateArray[2] + "");
			datePicker = new DateDialog(DailyProfitActivity.this, new DailyProfitDateListener(this), dateArray[0],dateArray[1],dateArray[2], screenWidth, screenHeight, "设置日期", 0, false);
			datePicker.getWindow().setGravity(Gravity.CENTER);
			datePicker.setCancelable(true);
			datePicker.setCanceledOnTouchOutside(true);
			datePicker.setOnDismissListener(new DailyProfitDismissListener(this));
			datePicker.show();
		} else if (datePicker != null && !datePicker.isShowing()) {
			datePicker.show();
		}

	}
	
	/**
	 * 更新适配器
	 */
	public void initPreferences() {
		// The first call creates the adapter over profits; later calls notify it and do not end
		// the pull-to-refresh animation.
		if (adapter == null) {
			adapter = new DailyProfitAdapter(DailyProfitActivity.this, profits);
			profitList.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@OnClick({R.id.back,R.id.previewFilterButton,R.id.headerLeft})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.previewFilterButton:
			showDatePicker();
			break;
		case R.id.headerLeft:
			// Cleared first so repeated taps do not duplicate the two entries.
			menuItems.clear();
			menuItems.add(new DialogMenuItem("客户数",1));
			menuItems.add(new DialogMenuItem("订单数",2));
			showMenuDialog("客户来源",findViewById(R.id.headerLeftText));
			break;
		default:
			break;
		}
	}

	/**
	 * Data is loaded once here, not in onStart, so returning to this screen does not reload it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_profit_layout);
		ViewUtils.inject(this);
		initViews();
		loadData(achievementUrl);
	}
	
	@Override
	protected void onDestroy() {
		/* 如果待处理的事件存在,则取消  */
		if (requestHandler != null) {
			requestHandler.cancel();
		}
		if (menuDialog != null) {
			menuDialog.dismiss();
			menuDialog = null;
		}
		if (datePicker != null) {
			datePicker.dismiss();
			datePicker = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Posts message 1 to DailyProfitHandler.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up shows a no-more-data toast and then posts message 1, the same code used for
		// pull-down.
		ToastUtils.showShort(this, "没有数据了");
		 handler.sendEmptyMessage(1);
	}
	/**
	 * Created at field initialization with a reference to this activity.
	 */
	private Handler handler = new DailyProfitHandler(this);
}
