/*
 * Shows a shop's performance figures for a sales activity. onCreate injects the views and at once
 * posts a JSON query to the achievement service, and ProfitDataCallback receives the reply. The
 * shop id from preferences, actId, startDate, selectDate and isSum make up that query, and the
 * same fields are passed on to LeagueOrderActivity, so they are shared between loading and
 * navigation. The activity-filter popup and the date dialog open only while profitList holds
 * entries. onDestroy dismisses the popup and dialog and cancels any pending request.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.adapter.EmployeeAchievementAdapter;
import com.zalvorix.loveshop.model.EmployeeAchievement;
import com.zalvorix.loveshop.model.Profit;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;
import com.zalvorix.loveshop.view.dialog.ActivityProfitDialog;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONStringer;

public class ActivityProfitActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.navigation_title)
	TextView titleView;
	@ViewInject(R.id.title_text)
	TextView emptyTipView;
	@ViewInject(R.id.activity_anchor)
	LinearLayout anchorLayout;
	@ViewInject(R.id.profit_listview)
	ListView profitListView;
	@ViewInject(R.id.activity_achievement_list)
	PullToRefreshListView pullListView;

	@ViewInject(R.id.activity_profit)
	TextView profitTotalView;
	@ViewInject(R.id.visit_total)
	TextView profitCountView;
	@ViewInject(R.id.achievement_league_count)
	TextView leagueCountView;
	@ViewInject(R.id.achievement_all_sum)
	TextView sumView;
	@ViewInject(R.id.achievement_each)
	TextView averageView;
	@ViewInject(R.id.achievement_rank)
	TextView rateView;
	@ViewInject(R.id.achievement_arrow)
	ImageView arrowView;
	@ViewInject(R.id.profit_close)
	ImageView closeIcon;

	@ViewInject(R.id.statistics_layout)
	LinearLayout dataLayout;
	@ViewInject(R.id.empty_layout)
	LinearLayout emptyLayout;
	/**
	 * Rebuilt on each showFilterPopup call; onDestroy dismisses it only if it is still showing.
	 */
	PopupWindow popupWindow;

	private ActivityProfitAdapter profitAdapter;
	private EmployeeAchievementAdapter achievementAdapter;
	/**
	 * Backing list for the filter popup's adapter; the popup and the date dialog stay closed while
	 * it is empty.
	 */
	List<Profit> profitList = new ArrayList<Profit>();
	/**
	 * Rows for achievementAdapter; initPreferences binds it to pullListView once and afterwards
	 * only signals changes, so updates must change this same list instance rather than replace it.
	 */
	List<EmployeeAchievement> achievementList = new ArrayList<EmployeeAchievement>();
	ActivityProfitDialog profitDialog = null;

	/**
	 * initView sets all of these to empty strings; startDate and selectDate go out with every
	 * request, while endDate is only read by the date dialog.
	 */
	String startDate, endDate, selectDate, areaName, keyword, orderNo,
	shopCode;

	int isSum = 1; // 0单个，1汇总
	/**
	 * Sent as the request's id field and passed on to LeagueOrderActivity; starts at 0.
	 */
	int actId=0;
	/**
	 * Kept so onDestroy can cancel a request that is still running.
	 */
	private HttpHandler<String> requestHandler = null;
	Gson gson = new Gson();
	private boolean loaded = true;
	SimpleDateFormat dateFormat = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activitys_achievement);
		initView();
	}

	private void initView() {
		ViewUtils.inject(this);
		// Pull-to-refresh gestures are turned off, so the list reloads only through explicit calls
		// to loadAchievement.
		pullListView.setMode(Mode.DISABLED);
		anchorLayout.setVisibility(View.VISIBLE);
		emptyTipView.setVisibility(View.GONE);

		// Every text field starts empty, so the first request sends empty starTime and selectTime
		// values.
		orderNo = areaName = keyword = endDate = selectDate = startDate = "";
		titleView.setText("活动业绩");
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		// 加载数据
		loadAchievement();
	}

	final void loadAchievement() {
		RequestParams requestParams = HttpHelper.createRequestParams();
		try {
			// Builds a body such as {"shopId":"…","id":0,"starTime":"","selectTime":"","isSum":1}
			// on first load and posts it asynchronously; the result arrives in ProfitDataCallback,
			// not as a return value, and a JSON or encoding failure is only printed, so nothing is
			// sent.
			String value = new JSONStringer().object().key("shopId")
					.value(preferences.getString("shopId", "")).key("id")
					.value(this.actId).key("starTime").value(this.startDate)
					.key("selectTime").value(this.selectDate).key("isSum")
					.value(this.isSum).endObject().toString();
			Log.d("myString", value);
			// UTF-8 is given explicitly so that non-ASCII text in the values reaches the server
			// intact.
			requestParams.setBodyEntity(new StringEntity(value, "UTF-8"));
			requestHandler = HttpHelper
					.getHttpUtils()
					.send(HttpMethod.POST,
							"http://shopserver.example/server/api/achievementService/getAchievementOfAct",
							requestParams, new ProfitDataCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 显示数据
	 */
	final void showDataLayout() {
		// This and showListLayout switch between the statistics block and the pull list; both keep
		// the empty placeholder hidden.
		dataLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		pullListView.setVisibility(View.GONE);
	}

	/**
	 * 显示列表数据
	 */
	final void showListLayout() {
		dataLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		pullListView.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示 活动筛选
	 */
	private void showFilterPopup() {
		// A new popup, adapter and listeners are created on every opening, so the list reflects
		// profitList at that moment; the caller must still call showAsDropDown.
		View popupView = getLayoutInflater().inflate(
				R.layout.popup_filter_layout, anchorLayout, false);
		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.top_scale_anim);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// A non-null background lets the popup close on outside touches on older Android versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// Reassigns the field to the popup's own list view, replacing the reference injected from
		// the main layout.
		profitListView = (ListView) popupView.findViewById(R.id.profit_listview);
		profitAdapter = new ActivityProfitAdapter(this, this, profitList);
		profitListView.setAdapter(profitAdapter);
		popupView.findViewById(R.id.clear_popup).setOnTouchListener(
				new ProfitDismissTouchListener(this));
		profitListView.setOnItemClickListener(new ActivityProfitItemClickListener(this));
}

	/**
	 * Rewrites the three stored dates in place, from the hyphenated year-month-day form to the
	 * same digits followed by 年, 月 and 日, then opens the dialog with them. A ParseException, which
	 * an empty field also causes, stops at the first failing field: later fields keep their old
	 * text, and the dialog still opens.
	 */
	private void showDateDialog() {
		try {
			SimpleDateFormat startParser = new SimpleDateFormat(
					"yyyy-MM-dd");
			Date start = startParser.parse(this.startDate);
			SimpleDateFormat startFormatter = new SimpleDateFormat(
					"yyyy年MM月dd日");
			this.startDate = startFormatter.format(start);

			SimpleDateFormat endParser = new SimpleDateFormat(
					"yyyy-MM-dd");
			Date end = endParser.parse(this.endDate);
			SimpleDateFormat endFormatter = new SimpleDateFormat(
					"yyyy年MM月dd日");
			this.endDate = endFormatter.format(end);

			SimpleDateFormat selectParser = new SimpleDateFormat(
					"yyyy-MM-dd");
			Date selected = selectParser.parse(this.selectDate);
			SimpleDateFormat selectFormatter = new SimpleDateFormat(
					"yyyy年MM月dd日");
			this.selectDate = selectFormatter.format(selected);

			Log.d("starttime",this.endDate);
			Log.d("starttime",this.startDate);
			Log.d("starttime",this.selectDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The priority listener receives this activity so it can apply the chosen dates; the
		// dismiss listener is attached only after show().
		profitDialog = new ActivityProfitDialog(ActivityProfitActivity.this,
				this.startDate, this.endDate, this.selectDate,
				new ActivityProfitPriorityListener(this));
		profitDialog.getWindow().setGravity(Gravity.CENTER);
		profitDialog.setCancelable(true);
		profitDialog.setCanceledOnTouchOutside(true);
		profitDialog.show();
		profitDialog
				.setOnDismissListener(new ActivityProfitDismissListener(this));
	}

	/**
	 * Creates the achievement adapter on the first call and binds it to the list; later calls only
	 * notify it, so it stays tied to the original achievementList.
	 */
	public void initPreferences() {
		if (achievementAdapter == null) {
			if (achievementList.size() > 0) {
			}
			this.achievementAdapter = new EmployeeAchievementAdapter(this,
					achievementList);
			pullListView.setAdapter(achievementAdapter);
		} else {
			achievementAdapter.notifyDataSetChanged();
		}
	}

	@Override
	@OnClick({ R.id.activity_anchor, R.id.navigation_back,
			R.id.date_date, R.id.achievement_league_layout })
	public void onClick(View v) {
		Intent intent = new  Intent();
		switch (v.getId()) {
		case R.id.navigation_back:// 返回
			finish();
			break;
		case R.id.activity_anchor:
			// Taps on the anchor and the date are ignored until the filter list has entries.
			if (profitList.size() > 0) {
				showFilterPopup();
				popupWindow.showAsDropDown(v, 0, 0);
			}
			break;
		case R.id.date_date:
			if (profitList.size() > 0) {
				showDateDialog();
			}
			break;
		case R.id.achievement_league_layout:
			String count=leagueCountView.getText().toString();
			// An empty count or "0" shows a toast instead of opening the league order list.
			if(StringUtils.isNotEmpty(count) && !"0".equals(count)){
			Log.d("data", this.startDate+this.selectDate+this.actId+this.isSum);
				// Passes the current starTime, selectTime, actId and isSum, so the next screen
				// queries with the same parameters as this one.
				Bundle bundle=new Bundle();
				bundle.putString("starTime", this.startDate);
				bundle.putString("selectTime", this.selectDate);
				bundle.putInt("actId", this.actId);
				bundle.putInt("isSum", this.isSum);
				intent.putExtras(bundle);
				intent.setClass(this, LeagueOrderActivity.class);
				startActivity(intent);
			}else {
				ToastUtils.showShort(this, "暂无联盟贡献单");
			}
			
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing the popup and the dialog before the activity's window goes away avoids
		// leaking them, and the pending request is cancelled.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}

		if (profitDialog != null) {
			profitDialog.dismiss();
			profitDialog = null;
		}
		if (requestHandler != null) {
			requestHandler.cancel();
		}

		super.onDestroy();
	}
}
