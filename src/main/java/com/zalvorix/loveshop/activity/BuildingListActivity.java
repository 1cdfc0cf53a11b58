/*
 * Lists communities one page at a time, filtered by province, city and county and by a search
 * keyword. The region starts from preferences and can be changed in a reused CityDialog. Every new
 * query resets to page 1, clears buildings and calls loadBuildings, which cancels the previous
 * request before posting. Replies go to BuildingListCallback, and pull-down and pull-up are
 * forwarded to RefreshHandler as messages 1 and 2. Tapping a row opens BuildingDetailActivity with
 * that community.
 */
package com.zalvorix.loveshop.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.adapter.BuildingAdapter;
import com.zalvorix.loveshop.model.Building;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.view.ClearEditText;
import com.zalvorix.loveshop.view.dialog.CityDialog;
import com.zalvorix.loveshop.view.dialog.SelectCityDialogListener;

import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONStringer;

public class BuildingListActivity extends BaseActivity implements OnRefreshListener2<ListView> {

	@ViewInject(R.id.header_title)
	TextView titleView;

	@ViewInject(R.id.searchForm_districtBtn)
	TextView districtView;
	
	@ViewInject(R.id.building_list)
	PullToRefreshListView listView;
	
	@ViewInject(R.id.search_building_edit)
	ClearEditText searchEdit;
	
	@ViewInject(R.id.nodata_layout)
	LinearLayout emptyLayout;
	
	@ViewInject(R.id.error_layout)
	LinearLayout errorLayout;
	
	@ViewInject(R.id.searchBuilding)
	Button searchButton;

	String province;
	String city;
	String county;
	
	/**
	 * The same list object is handed to the adapter, so clearing or filling it and then calling
	 * updateList is what changes the rows on screen.
	 */
	ArrayList<Building> buildings = new ArrayList<Building>();
	
	private BuildingAdapter listAdapter = null;
	
	/**
	 * Package-visible and sent with every request; each new query resets it to 1.
	 */
	int pageNo = 1;

	/**
	 * Eight communities are asked for per request.
	 */
	private final int pageSize = 8;

	private HttpHandler<String> listRequest = null;
	
	Gson gson = new Gson();
	
	/**
	 * Created on first open only, so its starting province, city and county are the values held at
	 * that moment.
	 */
	private CityDialog cityDialog = null;
	
	/**
	 * Region values fall back to "" when missing from preferences. The first load, with an empty
	 * keyword, runs before the text watcher is attached.
	 */
	private void initPreferences(){
		titleView.setText("户型大全");
		
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(new ListItemClickListener());
		
		searchButton.setOnClickListener(new SearchClickListener());
		
		province = preferences.getString("province", "");
		city = preferences.getString("city", "");
		county = preferences.getString("county", "");
		Log.i("info","==>"+province+city+county);
		districtView.setText(county);
		loadBuildings("");
		
		addSearchWatcher();
		
	}
	
	private void setWindowAlpha(boolean alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha ? 0.8f : 1.0f;
		getWindow().setAttributes(lp);
	}
	
	
	/**
	 * Cancelling the previous request before sending means only the latest query keeps a live
	 * request. Any exception while building or sending is only logged.
	 */
	final void loadBuildings(String keyword){
		try{
			RequestParams params = HttpHelper.getRequestParams();
			String json = new JSONStringer().object().key("shopId")
					.value(preferences.getString("shopId", "")).key("name")
					.value(keyword).key("province").value(province)
					.key("city").value(city).key("county").value(county)
					.key("pageNo").value(pageNo).key("pageSize")
					.value(pageSize).endObject().toString();
			params.setBodyEntity(new StringEntity(json, "UTF-8"));
			if(listRequest!=null){
				listRequest.cancel();
			}
			listRequest = HttpHelper.getHttpUtils().send(HttpMethod.POST,
					"http://api.example/service/api/CommunityService/getlist", params, new BuildingListCallback(
							BuildingListActivity.this));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	final void showErrorView(){
		emptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}
	
	final void showEmptyView(){
		emptyLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	}
	
	final void showListView(){
		emptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The first call creates the adapter over buildings. Later calls refresh the rows and end the
	 * pull-to-refresh indicator; the first call does not end it.
	 */
	final void updateList(){
		if (listAdapter == null) {
			listAdapter = new BuildingAdapter(this, buildings);
			listView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
			listView.onRefreshComplete();
		}
	}
	
	/**
	 * Dims the window before showing; CityDialogDismissListener brings full opacity back.
	 */
	private void showCityDialog() {
		setWindowAlpha(true);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		if(cityDialog == null){
			cityDialog = new CityDialog(this,new CitySelectListener(),width,height,"请选择省市区",province,city,county);
		}

		cityDialog.getWindow().setGravity(Gravity.CENTER);
		cityDialog.setCancelable(true);
		cityDialog.setCanceledOnTouchOutside(true);
		cityDialog.show();
		cityDialog.setBomTwoView();
		cityDialog.setOnDismissListener(new CityDialogDismissListener());
	}
	
	/**
	 * Shows the list again, hiding the empty and error layouts, before searching with the typed
	 * keyword from page 1.
	 */
	class SearchClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			buildings.clear();
			updateList();
			String keyword = searchEdit.getText().toString();
			pageNo = 1;
			showListView();
			loadBuildings(keyword);
		}
	}
	
	class ListItemClickListener implements OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			Intent intent = new Intent();
			intent.setClass(BuildingListActivity.this, BuildingDetailActivity.class);
			// The list positions are one ahead of the indices into buildings, so tapping position
			// 1 opens buildings.get(0).
			intent.putExtra("build", buildings.get(position - 1));
			startActivity(intent);	
		}
	}
	
	/**
	 * Replaces all three region values, shows the county on the district button and reloads page 1
	 * with the current search text.
	 */
	class CitySelectListener implements SelectCityDialogListener{
		@Override
		public void onSelectedCity(String addr, String city2, String district) {
			buildings.clear();
			updateList();
			pageNo = 1;
			province = addr;
			city = city2;
			county = district;
			districtView.setText(county);
			loadBuildings(searchEdit.getText().toString());
		}
	}
	
	class CityDialogDismissListener implements OnDismissListener{
		@Override
		public void onDismiss(DialogInterface dialog) {
			setWindowAlpha(false);
		}
	}
	
	private void addSearchWatcher(){
		searchEdit.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						pageNo = 1;
						buildings.clear();
						updateList();
						loadBuildings(s.toString());
					}
				});
	}
	
	@OnClick({R.id.btn_header_back,R.id.searchForm_districtBtn})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.btn_header_back:
			finish();
			break;	
		case R.id.searchForm_districtBtn:
			showCityDialog();
			break;	
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_building_list);
		ViewUtils.inject(this);
		initPreferences();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(listRequest!=null){
			listRequest.cancel();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Message 1 marks a pull-down; its handling is left to refreshHandler.
		refreshHandler.sendEmptyMessage(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Message 2 marks a pull-up; its handling is left to refreshHandler.
		refreshHandler.sendEmptyMessage(2);
	}
	
	/**
	 * Created with the activity, before onCreate, so it already exists when the refresh listener
	 * first fires.
	 */
	@SuppressLint("HandlerLeak") private Handler refreshHandler = new RefreshHandler(this);
}
