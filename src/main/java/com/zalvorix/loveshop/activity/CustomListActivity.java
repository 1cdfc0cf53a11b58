/*
 * Shows the shop's customers in a pull-to-refresh list that is loaded page by page from a POST
 * service and narrowed by a search box and three drop-down filters for progress, level and source.
 * Each full reload (onStart, or a filter choice in getValue) resets pageNo to 1, clears customs
 * and calls loadCustomList. loadCustomList puts the current filter fields into a JSON body and
 * cancels any pending request before sending a new one to CustomListCallback. Pull gestures only
 * post message codes to CustomListHandler. The search watcher and the retry button are handled by
 * helper classes that receive this activity. The three show methods each make one of the empty,
 * error and list views visible and hide the other two.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.zalvorix.loveshop.adapter.CustomAdapter;
import com.zalvorix.loveshop.model.Custom;
import com.zalvorix.loveshop.model.ScheduleItem;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.KeyboardUtils;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.view.ClearEditText;
import com.zalvorix.loveshop.view.expand.PopFilterDataSource;
import com.zalvorix.loveshop.view.expand.PopFilterView;

import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONStringer;

/**
 * 客户列表
 *
 */
public class CustomListActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshListener2<ListView>, PopFilterView.OnSelectListener  {

	@ViewInject(R.id.addCustom)
	TextView addCustomText;
	
	@ViewInject(R.id.customlist)
	PullToRefreshListView customList;

	@ViewInject(R.id.searchEdit)
	ClearEditText searchEdit;

	@ViewInject(R.id.emptyLayout)
	LinearLayout emptyLayout;
	@ViewInject(R.id.errorLayout)
	LinearLayout errorLayout;

	@ViewInject(R.id.retryButton)
	Button retryButton;
	@ViewInject(R.id.hintText)
	TextView hintText;

	@ViewInject(R.id.mask_view)
	View maskView;

	@ViewInject(R.id.title)
	TextView titleText;
	
	/**
	 * 筛选弹出窗口
	 */
	PopupWindow filterPopup;
	
	/**
	 * Number of customers requested per page; sent with pageNo in every request.
	 */
	private static int pageSize = 10;
	
	/**
	 * 屏幕宽度，高度
	 */
	private int screenWidth;
	private int screenHeight;
	
	/**
	 * The three filter views are looked up lazily in showFilterPopup, so they stay null until the
	 * filter button is first clicked.
	 */
	private PopFilterView progressFilter;
	private PopFilterView levelFilter;
	private PopFilterView sourceFilter;


	/**
	 * The same list instance is handed to CustomAdapter, so clearing or adding to it shows in the
	 * list once the adapter is notified.
	 */
	ArrayList<Custom> customs = new ArrayList<Custom>();

	/**
	 * Progress options whose order matches the names shown in the progress filter; getValue uses
	 * the picked position to index this list for the id to send.
	 */
	ArrayList<ScheduleItem> progressItems = new ArrayList<ScheduleItem>();

	ArrayList<ScheduleItem> levelItems = new ArrayList<ScheduleItem>();

	private CustomAdapter customAdapter = null;
	
	/**
	 * Filter ids sent with every request; getValue sets each back to 0 when its selection is
	 * cleared.
	 */
	private int decoProgress = 0;
	private int decoLevel = 0;
	private int sourceType = 0;
	
	/**
	 * 1-based page index; every path that rebuilds the list from scratch resets it to 1 before
	 * loading.
	 */
	int pageNo = 1;

	/**
	 * Passed as extras to the add and detail screens; no code in this class assigns them, so they
	 * are sent as empty strings.
	 */
	String styleName = "";
	String scheduleName = "";
	String levelName = "";

	String demandName = "";

	/**
	 * Kept so that a newer load, or onDestroy, can cancel the request still in flight.
	 */
	private HttpHandler<String> requestHandler = null;

	Gson gson = new Gson();

	/**
	 * The first call builds the popup and its three filters; every call then toggles it,
	 * dismissing it if showing, otherwise dimming the mask view and dropping the popup below v.
	 */
	private void showFilterPopup(View v) {
		if (filterPopup == null) {
			LayoutInflater mInflater = getLayoutInflater();
			View filterView = mInflater.inflate(R.layout.schedule_filter, null);

			progressFilter = (PopFilterView)filterView.findViewById(R.id.decoProgress);
			levelFilter = (PopFilterView)filterView.findViewById(R.id.decoLevel);
			sourceFilter = (PopFilterView)filterView.findViewById(R.id.decoSource);
			
			// Names are copied in list order, so row i in the filter is progressItems.get(i),
			// which getValue relies on.
			String[] progressNames = new String[progressItems.size()];
			for (int i = 0; i < progressItems.size(); i++) {
				progressNames[i] = progressItems.get(i).getName();
			}
			progressFilter.init(this, progressNames,
					R.layout.schedule_item, true);

			String[] levelNames = new String[levelItems.size()];
			for (int i = 0; i < levelItems.size(); i++) {
				levelNames[i] = levelItems.get(i).getName();
			}
			levelFilter.init(this, levelNames, R.layout.schedule_item, true);
			
			// Source rows come from PopFilterDataSource rather than a server list; getValue turns
			// their positions into sourceType values.
			sourceFilter.init(this, PopFilterDataSource.createFromFilterItems(), R.layout.schedule_item,true);

			progressFilter.setOnSelectListener(CustomListActivity.this);
			levelFilter.setOnSelectListener(CustomListActivity.this);
			sourceFilter.setOnSelectListener(CustomListActivity.this);
			// The popup spans the screen width measured in initViews, so initViews must have run
			// before the first click.
			filterPopup = new PopupWindow(filterView, screenWidth,
					LayoutParams.WRAP_CONTENT, true);
			filterPopup.setAnimationStyle(R.style.SlideTopAnim);
			filterPopup.setFocusable(false);
			filterPopup.setOutsideTouchable(true);

			// Touching the dimmed mask closes an open popup; returning false lets the touch
			// continue to the views underneath.
			maskView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (filterPopup != null && filterPopup.isShowing()) {
						maskView.setBackgroundColor(Color.parseColor("#00000000"));
						filterPopup.dismiss();
					}
					return false;
				}
			});

			// Clears the dim on every dismissal, including ones caused by outside touches, not
			// just the explicit dismiss calls.
			filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					maskView.setBackgroundColor(Color.parseColor("#00000000"));
				}
			});
		}

		// Toggle step: the same button both opens and closes the popup.
		if (filterPopup != null && filterPopup.isShowing()) {
			maskView.setBackgroundColor(Color.parseColor("#00000000"));
			filterPopup.dismiss();
		} else {
			if (filterPopup != null && !filterPopup.isShowing()) {
				maskView.setBackgroundColor(Color.parseColor("#b0000000"));
				filterPopup.showAsDropDown(v, 0, 0);
			}
		}
	}

	/**
	 * 加载客户列表
	 * 
	 * @param condition
	 *            条件
	 */
	final void loadCustomList(String condition) {
		String api = "http://shopapi.example/service/api/CustomerService/getlist";
		try {
			// Builds the body from shop and user ids stored in preferences, the name condition,
			// the three filter ids and paging; a first load with no filters sends decoProgress 0,
			// decoLevel 0, source 0, pageNo 1 and pageSize 10.
			RequestParams params = HttpHelper.createParams();
			String jsonData = new JSONStringer().object()
					.key("shopId").value(preferences.getString("shopId", ""))
					.key("userId").value(preferences.getString("userId", ""))
					.key("name").value(condition)
					.key("decoProgress").value(decoProgress)
					.key("decoLevel").value(decoLevel)
					.key("source").value(sourceType)
					.key("pageNo").value(pageNo)
					.key("pageSize").value(pageSize)
					.endObject().toString();
			Log.d("myString",jsonData);
			params.setBodyEntity(new StringEntity(jsonData, "UTF-8"));
			// Callers clear customs before calling this method, so notifying here removes the old
			// rows from the screen while the request runs.
			if (customAdapter != null) {
				customAdapter.notifyDataSetChanged();
			}
			// Only the newest request is left running, so responses for an older filter or page
			// are not processed after a newer one has been sent.
			if (requestHandler != null) {
				requestHandler.cancel();
			}
			requestHandler = HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST, api, params,
					new CustomListCallback(CustomListActivity.this));
		} catch (Exception e) {
		}

	}

	/**
	 * Reads injected fields, so it must run after ViewUtils.inject in onCreate.
	 */
	private void initViews() {
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		addCustomText.setText("+客户");
		addCustomText.setVisibility(View.VISIBLE);
		
		titleText.setText("客户列表");
		
		// BOTH enables pull-down and pull-up, which arrive in onPullDownToRefresh and
		// onPullUpToRefresh.
		customList.setMode(Mode.BOTH);
		customList
				.setOnRefreshListener(CustomListActivity.this);
		customList.setOnItemClickListener(CustomListActivity.this);
		retryButton.setOnClickListener(new CustomListSearchClickListener(this));
		setupSearch();
	}

	/**
	 * 显示错误提示
	 */
	final void showErrorView() {
		// Package-visible so other classes in this package can switch the screen to the error
		// state.
		emptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		customList.setVisibility(View.GONE);
	}

	/**
	 * 显示空白提示
	 */
	final void showEmptyView() {
		emptyLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		customList.setVisibility(View.GONE);
	}

	/* 显示列表 */
	final void showListView() {
		emptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		customList.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置搜索监听器
	 */
	private void setupSearch() {
		searchEdit.addTextChangedListener(new CustomListSearchWatcher(this));
	}

	/**
	 * The first call creates CustomAdapter over customs and attaches it; later calls notify it and
	 * end the pull-to-refresh animation.
	 */
	public void initPreferences() {
		if (customAdapter == null) {
			customAdapter = new CustomAdapter(this, customs);
			customList.setAdapter(customAdapter);
		} else {
			customAdapter.notifyDataSetChanged();
			customList.onRefreshComplete();
		}
	}

	/**
	 * Receives picks from all three filters: closes the popup, sets the matching filter field from
	 * the position (or 0 when value is empty), then reloads from page 1 with an empty name, so
	 * typed search text is not sent.
	 */
	@Override
	public void getValue(View v, int position, String value) {
		if (filterPopup != null && filterPopup.isShowing()) {
			maskView.setBackgroundColor(Color.parseColor("#00000000"));
			filterPopup.dismiss();
		}
		
		switch (v.getId()) {
		case R.id.decoProgress:
			if (StringUtils.isNotEmpty(value)) {
				pageNo = 1;
				// Position indexes progressItems in the same order used to build the names array.
				decoProgress = progressItems.get(position).getId();
				customs.clear();
				loadCustomList("");
			} else {
				pageNo = 1;
				decoProgress = 0;
				customs.clear();
				loadCustomList("");
			}
			break;
		case R.id.decoLevel:
			if (StringUtils.isNotEmpty(value)) {
				pageNo = 1;
				decoLevel = levelItems.get(position).getId();
				customs.clear();
				loadCustomList("");
			} else {
				pageNo = 1;
				decoLevel = 0;
				customs.clear();
				loadCustomList("");
			}
			break;
		case R.id.decoSource:
			if (StringUtils.isNotEmpty(value)) {
				pageNo = 1;
				// Source ids are 1-based: the first row gives 1, the third gives 3, and 0 is
				// reserved for no selection.
				sourceType = position+1;
				customs.clear();
				loadCustomList("");
			} else {
				pageNo = 1;
				sourceType = 0;
				customs.clear();
				loadCustomList("");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Here searchButton opens the filter popup instead of running a text search.
	 */
	@OnClick({ R.id.back, R.id.searchButton,R.id.addCustom,R.id.backButton,R.id.searchButton })
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.addCustom:
			intent = new Intent();
			intent.setClass(CustomListActivity.this, AddCustomActivity.class);
			// The add screen receives the four name fields as extras.
			intent.putExtra("schedule", scheduleName);
			intent.putExtra("level", levelName);
			intent.putExtra("style", styleName);
			intent.putExtra("demand", demandName);
			startActivity(intent);
			break;
		case R.id.backButton:
			/* 浮动按钮，点击事件。收起键盘 */
			KeyboardUtils.hideKeyboard(CustomListActivity.this);
			break;
		case R.id.searchButton:
			showFilterPopup(v);
			break;
		default:
			break;
		}
	}

	/**
	 * Order matters: the layout must be set before injection, and initViews dereferences the
	 * injected views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_layout);
		ViewUtils.inject(this);
		initViews();
	}

	/**
	 * Cancels the pending request and closes an open popup when the screen is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (requestHandler != null) {
			requestHandler.cancel();
			requestHandler = null;
		}
		if (filterPopup != null && filterPopup.isShowing()) {
			filterPopup.dismiss();
			filterPopup = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The code treats position 1 as the first customer, so tapping it reads customs.get(0).
		Custom item = customs.get(position - 1);

		Intent intent = new Intent();
		intent.setClass(CustomListActivity.this, CustomDetailActivity.class);
		intent.putExtra("scid", item.getScid());
		intent.putExtra("cusId", item.getCusid());
		intent.putExtra("style", styleName);
		intent.putExtra("schedule", scheduleName);
		intent.putExtra("level", levelName);
		startActivity(intent);

	}

	/**
	 * Pull gestures only post codes, 1 for pull-down and 2 for pull-up; CustomListHandler decides
	 * what each does.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		handler.sendEmptyMessage(2);
	}

	/**
	 * Created at field initialization with a reference to this activity.
	 */
	private Handler handler = new CustomListHandler(this);

	@Override
	protected void onStart() {
		super.onStart();
		pageNo = 1;
		customs.clear();
		loadCustomList("");
	}
}
