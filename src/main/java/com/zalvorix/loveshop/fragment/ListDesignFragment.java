/*
 * Shows a paged, filterable list of design sets. initView calls loadData with null, which parses a
 * cached answer for the current query or, online with no cache, lets requestData post the same
 * fields. On that first load parseData also builds the three filter popups from the returned
 * styles and binds their listeners. Pull-down resets to page 1 and clears the rows, pull-up asks
 * for the next page, and both pass the injected tab view so the filters are not built again.
 * style, pageNo, pageSize, areaMin, areaMax and room are shared state read by every load.
 */
package com.zalvorix.loveshop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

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
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.activity.SwapZoomActivity;
import com.zalvorix.loveshop.model.DesignType;
import com.zalvorix.loveshop.model.ListDesign;
import com.zalvorix.loveshop.util.CacheUtils;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;
import com.zalvorix.loveshop.view.expand.ExpandTabView;
import com.zalvorix.loveshop.view.expand.PopFilterDataSource;
import com.zalvorix.loveshop.view.expand.PopFilterView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.json.JSONStringer;

public class ListDesignFragment extends BaseFragment implements OnItemClickListener, OnRefreshListener2<ListView> {
	View rootView;
	@ViewInject(R.id.expandtab_view)
	ExpandTabView expandTabView;
	@ViewInject(R.id.listview)
	PullToRefreshListView listView;
	@ViewInject(R.id.empty_layout)
	LinearLayout emptyLayout;
	@ViewInject(R.id.error_layout)
	LinearLayout errorLayout;
	@ViewInject(R.id.btn_refresh)
	Button refreshButton;
	private PopFilterView styleFilter, houseTypeFilter;
	PopFilterView areaFilter;
	ArrayList<View> filterViews = new ArrayList<View>();
	ArrayList<ListDesign> designs = new ArrayList<ListDesign>();
	private ListDesignAdapter adapter = null;
	private HttpHandler<String> httpHandler = null;
	// [加载更多，刷新]
	int style = 0, pageNo = 1;
	/**
	 * Rows asked for per page; with pageNo 3 the query reads pageNo=3&pageSize=8.
	 */
	private int pageSize = 8;
	/**
	 * These start at zero and go into both the cache key and the request body.
	 */
	int areaMin = 0, areaMax = 0, room = 0;
	private Gson gson = new Gson();
	String url = "";
	List<DesignType> styleTypes = new ArrayList<DesignType>();
	/**
	 * Empty until the first parsed answer fills it with one name per entry of styleTypes, and
	 * these names are what the style filter shows.
	 */
	String[] styleNames = new String[]{};
	private Handler handler = new ListDesignHandler(ListDesignFragment.this);

	/**
	 * The cache wins over the network: a non-empty cached answer under this query is parsed
	 * whether or not the device is online. Only online with no cache does it post, and offline
	 * with no cache it shows the error layout. Style 0 and page 2 give a key ending
	 * ?style=0&pageNo=2&pageSize=8&areamin=0&areamax=0&room=0.
	 */
	private void loadData(ExpandTabView expandTabView) {
		url = "http://shop.example/shop/api/DesignService/getSetPic" + "?style=" + style + "&pageNo=" + pageNo + "&pageSize=" + pageSize + "&areamin=" + areaMin + "&areamax=" + areaMax + "&room=" + room;
		if (HttpHelper.isNetworkAvailable(getActivity())) {
			String data = CacheUtils.readCache(getActivity(), url, 1, "cache");
			if (StringUtils.isNotEmpty(data)) {
				Log.i("info", "本地data===>" + data);
				parseData(data, expandTabView);
				Log.i("info", "有网==本地");
			} else {
				requestData(expandTabView);
			}
		} else {
			String data = CacheUtils.readCache(getActivity(), url, 1, "cache");
			if (StringUtils.isNotEmpty(data)) {
				parseData(data, expandTabView);
				Log.i("info", "没网==本地");
			} else {
				showErrorView();
			}
		}
	}

	/**
	 * A null expandTabView marks the first load, so only then are styles parsed and filters built.
	 * A ResultStatus other than Success changes nothing, and every exception is printed and
	 * dropped.
	 */
	final void parseData(String data, ExpandTabView expandTabView) {
		try {
			JSONObject object = new JSONObject(data);
			JSONObject result = object.optJSONObject("Result");
			if (object.optString("ResultStatus").equals("Success")) {
				if (expandTabView == null) {
					// The style list is parsed once only to test for null. When present it
					// replaces styleTypes, and in both cases an entry with id 0 goes first, so the
					// style filter offers it at position 0.
					if (gson.fromJson(result.optString("style"), new DesignTypeListToken(this).getType()) != null) {
						styleTypes = gson.fromJson(result.optString("style"), new DesignTypeFilterToken(this).getType());
						styleTypes.add(0, new DesignType(0, "全部风格"));
					} else {
						styleTypes.add(0, new DesignType(0, "全部风格"));
					}
					if (styleTypes.size() > 0) {
						styleNames = new String[styleTypes.size()];
						for (int i = 0; i < styleTypes.size(); i++) {
							styleNames[i] = styleTypes.get(i).getName();
						}
					}
					initFilters();
					bindFilterListeners();
				}
				// This loose parse only counts the rows; the typed parse below is what gets
				// appended to designs.
				List<Object> lists = gson.fromJson(result.optString("seteffects"), new ListDesignListToken(this).getType());
				if (lists != null && lists.size() > 0) {
					showListView();
					designs.addAll(gson.fromJson(result.optString("seteffects"), new ListDesignPageListToken(this).getType()));
				} else if (((lists != null && lists.size() == 0) || lists == null) && pageNo > 1) {
					ToastUtils.showShort(getActivity(), "没有数据了");
					pageNo--;
				} else if ((lists == null || lists.size() == 0) && pageNo == 1) {
					showEmptyView();
				}
				refreshAdapter();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void requestData(final ExpandTabView expandTabView) {
		// The filter listeners call this directly: the key the answer is cached under follows the filters.
		url = "http://shop.example/shop/api/DesignService/getSetPic" + "?style=" + style + "&pageNo=" + pageNo + "&pageSize=" + pageSize + "&areamin=" + areaMin + "&areamax=" + areaMax + "&room=" + room;
		try {
			RequestParams params = HttpHelper.getRequestParams();
			// The body carries the same six fields as the query string, under the same areamin and
			// areamax keys.
			String json = new JSONStringer().object().key("style").value(style).key("pageNo").value(pageNo).key("pageSize").value(pageSize).key("areamin").value(areaMin).key("areamax").value(areaMax).key("room").value(room).endObject().toString();
			Log.i("info", "json==>" + json);
			params.setBodyEntity(new StringEntity(json));
			// The handle is kept for onDestroy to cancel; the callback receives this fragment and
			// the same tab view argument, which is null on the first load.
			httpHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST, "http://shop.example/shop/api/DesignService/getSetPic", params, new ListDesignRequestCallback(ListDesignFragment.this, expandTabView));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run after ViewUtils.inject, because every view it touches is injected.
	 */
	private void initView() {
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		// Image loading keeps running during a normal scroll and pauses only during a fling.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		refreshButton.setOnClickListener(new ListDesignRefreshClickListener(this));
		// Null marks the first load, so parseData builds the filters.
		loadData(null);
	}

	/**
	 * The three views, titles and title indices must stay in the same order: style at 0, house
	 * type at 1, area at 2. Each filter opens at position 0.
	 */
	private void initFilters() {
		styleFilter = new PopFilterView(getActivity(), styleNames, R.layout.filter_list_item, false);
		houseTypeFilter = new PopFilterView(getActivity(), PopFilterDataSource.createHouseTypeFilterItems(), R.layout.filter_list_item, false);
		areaFilter = new PopFilterView(getActivity(), PopFilterDataSource.createAreaFilterItems(), R.layout.filter_list_item, false);
		styleFilter.setSelectedPosition(0);
		houseTypeFilter.setSelectedPosition(0);
		areaFilter.setSelectedPosition(0);
		filterViews.add(styleFilter);
		filterViews.add(houseTypeFilter);
		filterViews.add(areaFilter);
		ArrayList<String> filterTitles = new ArrayList<String>();
		filterTitles.add(PopFilterDataSource.getDataTypeName(1));
		filterTitles.add(PopFilterDataSource.getDataTypeName(2));
		filterTitles.add(PopFilterDataSource.getDataTypeName(4));
		expandTabView.setValue(filterTitles, filterViews);
		expandTabView.setTitle(PopFilterDataSource.getDataTypeName(1), 0);
		expandTabView.setTitle(PopFilterDataSource.getDataTypeName(2), 1);
		expandTabView.setTitle(PopFilterDataSource.getDataTypeName(4), 2);
	}

	private void bindFilterListeners() {
		styleFilter.setOnSelectListener(new ListDesignTypeSelectListener(ListDesignFragment.this));
		areaFilter.setOnSelectListener(new ListDesignPriceSelectListener(ListDesignFragment.this));
		houseTypeFilter.setOnSelectListener(new ListDesignSizeSelectListener(ListDesignFragment.this));
	}

	/**
	 * Each of these three methods shows exactly one of the error layout, the empty layout and the
	 * list, and hides the other two.
	 */
	final void showErrorView() {
		emptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	private void showEmptyView() {
		emptyLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	}

	final void showListView() {
		emptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * Only the first call builds the adapter over designs, also passing this fragment; later calls
	 * just notify it after designs has been cleared or extended.
	 */
	public void refreshAdapter() {
		if (adapter == null) {
			designs.size();
			adapter = new ListDesignAdapter(ListDesignFragment.this, getActivity(), designs);
			listView.setAdapter(adapter);
		} else {
			Log.i("info", "刷新数据");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ViewUtils.inject(this, rootView);
		initView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_list_design, container, false);
		return rootView;
	}

	@Override
	public void onDestroy() {
		if (httpHandler != null) {
			httpHandler.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			expandTabView.onPressBack();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the refresh header shifts list positions by one
		startActivity(new Intent(getActivity(), SwapZoomActivity.class).putExtra("style", designs.get(position - 1).getStyle()).putExtra("themeid", designs.get(position - 1).getId()).putExtra("type", 1));
		getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		handler.sendEmptyMessage(1);
		pageNo = 1;
		designs.clear();
		refreshAdapter();
		loadData(expandTabView);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		handler.sendEmptyMessage(1);
		pageNo += 1;
		loadData(expandTabView);
	}
}
