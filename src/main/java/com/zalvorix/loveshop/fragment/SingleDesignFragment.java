/*
 * Shows a paged staggered grid of single designs, filtered by position and style. loadDesigns
 * turns the filter and page fields into a cache key and parses a cached body if one exists.
 * Otherwise it posts the same fields through requestDesigns, whose callback parses the answer and
 * caches it. parseDesigns appends each page to designs, the list the adapter is built on. On the
 * first load, marked by a null tab view, it also builds the two filter popups from the same
 * response. Filter picks and pull-down reset pageNo to 1 and clear designs before loading, while
 * pull-up moves to the next page.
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

import com.etsy.android.grid.StaggeredGridView;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.activity.SingleDesignDetailActivity;
import com.zalvorix.loveshop.adapter.SingleDesignAdapter;
import com.zalvorix.loveshop.model.DesignType;
import com.zalvorix.loveshop.model.SingleDesign;
import com.zalvorix.loveshop.util.CacheUtils;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;
import com.zalvorix.loveshop.view.PullToRefreshStaggeredGridView;
import com.zalvorix.loveshop.view.expand.ExpandTabView;
import com.zalvorix.loveshop.view.expand.PopFilterDataSource;
import com.zalvorix.loveshop.view.expand.PopFilterView;
import com.zalvorix.loveshop.view.expand.PopFilterView.OnSelectListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.json.JSONStringer;

/** 单品空间 */
public class SingleDesignFragment extends BaseFragment implements
		OnItemClickListener, OnRefreshListener<StaggeredGridView> {
	
	@ViewInject(R.id.pullToRefreshView)
	PullToRefreshStaggeredGridView pullToRefreshView;
	
	@ViewInject(R.id.expandtab_view)
	ExpandTabView expandTabView;
	
	@ViewInject(R.id.emptyLayout)
	LinearLayout emptyLayout;
	
	@ViewInject(R.id.networkErrorLayout)
	LinearLayout networkErrorLayout;
	
	@ViewInject(R.id.reloadButton)
	Button reloadButton;
	
	View rootView;
	private int columnWidth;
	private PopFilterView positionFilterView, styleFilterView;
	/**
	 * Filled by initFilters, so it stays empty until the first successful load; the reload button
	 * uses that to decide whether the filters still need building.
	 */
	private ArrayList<View> filterViews = new ArrayList<View>();
	
	StaggeredGridView gridView;
	/**
	 * The adapter is built on this same list, so addAll and clear show up after
	 * notifyDataSetChanged in initPreferences. The whole list is also sent to the detail screen.
	 */
	ArrayList<SingleDesign> designs = new ArrayList<>();
	SingleDesignAdapter adapter = null;
	/**
	 * Cache key for the current page. loadDesigns rebuilds it from the filter and paging fields,
	 * and requestDesigns captures it when sending, so each answer is cached under its own key.
	 */
	String url = "";
	int styleId = 0;
	int positionId = 0;
	/**
	 * Starts at 1. It is reset to 1 whenever designs is cleared, incremented by pull-up, and
	 * stepped back when a later page comes back empty.
	 */
	int pageNo = 1;
	int pageSize = 12;
	
	private Gson mGson = new Gson();
	/**
	 * Index i of each type list matches index i of its names array and position i of its popup, so
	 * a popup position maps straight to an id.
	 */
	List<DesignType> styleTypes = new ArrayList<>();
	List<DesignType> positionTypes = new ArrayList<>();
	String[] styleNames = new String[]{};
	String[] positionNames = new String[]{};
	
	private HttpHandler<String> httpHandler;
	private Handler handler = new SingleDesignHandler(this);
	
	// Reads the page from the local cache first; requests it only when online and nothing is cached
	void loadDesigns(final ExpandTabView expandTabView) {
		// Example: styleId 3, positionId 0 and pageNo 2 give
		// ...style=3&position=0&pageNo=2&pageSize=12, so each filter and page has its own cache
		// key.
		url = "http://shop.example/shop/api/DesignService/getSinglePic?style="+styleId+"&position="+positionId+"&pageNo="+pageNo+"&pageSize="+pageSize;
		
		if(HttpHelper.isNetworkAvailable(getActivity())){
			String data = CacheUtils.readCache(getActivity(), url, 1, "cache");
			if(StringUtils.isNotEmpty(data)){
				Log.i("info", "本地data===>"+data);
				parseDesigns(data, expandTabView);
				Log.i("info", "有网==本地");
			}else{
				requestDesigns(expandTabView);
			}
		}else{
			String data = CacheUtils.readCache(getActivity(), url, 1, "cache");
			if(StringUtils.isNotEmpty(data)){
				parseDesigns(data, expandTabView);
				Log.i("info", "没网==本地");
			}else{
				// With neither a network nor a cached page, the error view replaces the grid, and
				// designs and pageNo are left as they are.
				showNetworkError();
			}
		}
	}
	
	final void parseDesigns(String data, ExpandTabView expandTabView){
		try {
			JSONObject json = new JSONObject(data);
			JSONObject result = json.optJSONObject("Result");
			if(json.optString("ResultStatus").equals("Success")){
				// A null tab view marks the first load. Only then are the type lists, names and
				// popups built from this response; later loads go straight to the designs.
				if(expandTabView == null){
					// The first fromJson only tests for a list. optString gives an empty string
					// for a missing field, and Gson reads that as null, so only the all entry is
					// added to the current list.
					if(mGson.fromJson(result.optString("position"), new PositionTypeToken(this).getType()) != null){
						List<DesignType> pTypes = mGson.fromJson(result.optString("position"), new PositionTypeListToken(this).getType());
						positionTypes = pTypes;
						// In both branches the all entry, with id 0, goes to index 0. Example: two
						// positions from the server give three positionTypes entries and three
						// positionNames.
						positionTypes.add(0, new DesignType(0, "全部空间"));
					}else{
						positionTypes.add(0, new DesignType(0, "全部空间"));
					}
					if(mGson.fromJson(result.optString("style"), new StyleTypeToken(this).getType()) != null){
						List<DesignType> sTypes = mGson.fromJson(result.optString("style"), new StyleTypeListToken(this).getType());
						styleTypes = sTypes;
						styleTypes.add(0, new DesignType(0, "全部风格"));
					}else{
						styleTypes.add(0, new DesignType(0, "全部风格"));
					}
					if(styleTypes.size() > 0){
						styleNames = new String[styleTypes.size()];
						for(int i=0; i<styleTypes.size(); i++){
							styleNames[i] = styleTypes.get(i).getName();
						}
					}
					if(positionTypes.size() > 0){
						positionNames = new String[positionTypes.size()];
						for(int i=0; i<positionTypes.size(); i++){
							positionNames[i] = positionTypes.get(i).getName();
						}
					}
					// initFilters must run first, because setFilterListeners attaches to the
					// popups it creates.
					initFilters();
					setFilterListeners();
				}
				List<SingleDesign> singleDesigns = mGson.fromJson(result.optString("ateffects"), new SingleDesignListToken(this).getType());
				
				// There are three cases. A non-empty page shows the grid and is appended. An empty
				// later page steps pageNo back, so pageNo 3 returns to 2 and the next pull-up asks
				// for 3 again. An empty first page shows the empty view.
				if(singleDesigns != null && singleDesigns.size() > 0){
					showContent();
					designs.addAll(singleDesigns);
				}else if((singleDesigns == null || singleDesigns.size() == 0) && pageNo > 1){
						ToastUtils.showShort(getActivity(), "没有数据了");
						pageNo--;
				}else if((singleDesigns == null || singleDesigns.size() == 0) && pageNo == 1){
					showEmptyView();
				}
				// This runs for every Success body, even an empty one, so the adapter exists and
				// is told of the change. A body without Success changes no view.
				initPreferences();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	void requestDesigns(final ExpandTabView expandTabView) {
		try {
			RequestParams params = HttpHelper.createParams();
			final String cacheUrl = url;
			// The body carries the same style, position and paging values as the cache key, plus
			// areamin, areamax and room, which are always sent as 0.
			String json = new JSONStringer()
					.object().key("style")
							.value(styleId)
							.key("position")
							.value(positionId)
							.key("pageNo")
							.value(pageNo)
							.key("pageSize")
							.value(pageSize)
							.key("areamin")
							.value(0)
							.key("areamax")
							.value(0)
							.key("room")
							.value(0)
							.endObject().toString();
			Log.i("info", "json==>"+json);
			params.setBodyEntity(new StringEntity(json));
			
			// Only the latest request is kept, so onDestroy and onHiddenChanged can cancel it.
			httpHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST, 
					"http://shop.example/shop/api/DesignService/getSinglePic", 
					params,
					new RequestCallBack<String>() {

						@Override
						public void onCancelled() {
							super.onCancelled();
							dismissProgress();
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							dismissProgress();
							showNetworkError();
						}

						@Override
						public void onStart() {
							super.onStart();
							showProgress("");
						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {
							dismissProgress();
							try {
								Log.i("info", "data==>"+response.result);
								
								// The body is parsed before its status is checked. Only a Success
								// body is written to the cache, under the key captured when
								// sending; an empty body is neither parsed nor cached.
								if(StringUtils.isNotEmpty(response.result)){
									parseDesigns(response.result, expandTabView);
									if(new JSONObject(response.result).optString("ResultStatus").equals("Success")){
										CacheUtils.writeCache(getActivity(), response.result, cacheUrl, 1, "cache");
									}
								}
								
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initViews() {
		// Both pull directions are enabled, and both reach onRefresh, which tells them apart by
		// the current mode.
		pullToRefreshView.setMode(Mode.BOTH);
		pullToRefreshView.setOnRefreshListener(this);
		gridView = pullToRefreshView.getRefreshableView();
		gridView.setOnItemClickListener(this);
		// Image loading pauses during a fling but not during a normal scroll.
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		
		reloadButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The grid is shown before loading so that an error or empty result can replace
				// it. Null builds the filter tabs while there are none yet.
				showContent();
				loadDesigns(filterViews.isEmpty() ? null : expandTabView);
			}
		});
		
		columnWidth = gridView.getColumnWidth();
		Log.i("info", "itemwidth===>"+gridView.getColumnWidth());
		
		loadDesigns(null);
	}
	
	private void initFilters() {
		// The position popup is added first and the style popup second, so the position tab is
		// index 0 and the style tab index 1; the select listeners use these indexes in setTitle.
		positionFilterView = new PopFilterView(getActivity(), positionNames, R.layout.single_style_filter, false);
		styleFilterView = new PopFilterView(getActivity(), styleNames, R.layout.single_style_filter, false);
        positionFilterView.setSelectedPosition(0);
        styleFilterView.setSelectedPosition(0);
        filterViews.add(positionFilterView);
        filterViews.add(styleFilterView);
        
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add(PopFilterDataSource.getDataTypeName(6));
        mTextArray.add(PopFilterDataSource.getDataTypeName(1));
        
        expandTabView.setValue(mTextArray, filterViews);
        expandTabView.setTitle(PopFilterDataSource.getDataTypeName(6), 0);
        expandTabView.setTitle(PopFilterDataSource.getDataTypeName(1), 1);
	}
	
	/**
	 * Each of the three show methods makes exactly one of the grid, the empty view and the error
	 * view visible.
	 */
	final void showNetworkError(){
		emptyLayout.setVisibility(View.GONE);
		networkErrorLayout.setVisibility(View.VISIBLE);
		pullToRefreshView.setVisibility(View.GONE);
	}
	
	private void showEmptyView(){
		emptyLayout.setVisibility(View.VISIBLE);
		networkErrorLayout.setVisibility(View.GONE);
		pullToRefreshView.setVisibility(View.GONE);
	}
	
	final void showContent(){
		emptyLayout.setVisibility(View.GONE);
		networkErrorLayout.setVisibility(View.GONE);
		pullToRefreshView.setVisibility(View.VISIBLE);
	}
	
	private void setFilterListeners(){
		styleFilterView.setOnSelectListener(new FilterSelectListener(this));
		
		positionFilterView.setOnSelectListener(new OnSelectListener(){

			@Override
			public void getValue(View view, int position, String showText) {
				try {
					expandTabView.setTitle(showText, 0);
					expandTabView.onPressBack();
					positionId = positionTypes.get(position).getId();
					pageNo = 1;
					designs.clear();
					loadDesigns(expandTabView);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		});
	}
	
	/**
	 * The adapter is created once, on the first parsed page, and only refreshed after that;
	 * gridView must already be set by initViews.
	 */
	public void initPreferences(){
		if(adapter == null){
			adapter = new SingleDesignAdapter(getActivity(), designs);
			gridView.setAdapter(adapter);
		}else{
			Log.i("info", "刷新数据");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Injection has to come before initViews, which uses the injected views at once.
		ViewUtils.inject(this, rootView);
		initViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_single_design, container, false);
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (httpHandler != null) {
			httpHandler.cancel();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(hidden){
			expandTabView.onPressBack();
			if(httpHandler != null){
				httpHandler.cancel();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i("info", "onItemClick=====");
		// The item's picture is the DynamicHeightImageView favor_img that the adapter fills.
		DynamicHeightImageView imageView = (DynamicHeightImageView)view.findViewById(R.id.favor_img);
		Log.i("info", "onItemClick=====222222222");
		Intent intent = new Intent(getActivity(), SingleDesignDetailActivity.class);
		// The detail screen gets the whole designs list and the clicked index, not a single item.
		intent.putExtra("images", designs);
		intent.putExtra("position", position);
		
		// NOTE:propagate the animation-related parameters to the Detail activity
	    int[] screenLocation = new int[2];
	    imageView.getLocationOnScreen(screenLocation);
	    intent.putExtra("locationX", screenLocation[0]);
	    intent.putExtra("locationY", screenLocation[1]);
	    intent.putExtra("width", imageView.getWidth());
	    intent.putExtra("height", imageView.getHeight());
		
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.activity_exit_pinned, R.anim.activity_enter_pinned);
		Log.i("info", "onItemClick=====33333");
	}

	@Override
	public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
		// Pull down reloads the first page, pull up loads the next one
		if(refreshView.getCurrentMode().showHeaderLoadingLayout()){
			handler.sendEmptyMessage(1);
			pageNo = 1;
			designs.clear();
			loadDesigns(expandTabView);
		}else{
			pageNo++;
			loadDesigns(expandTabView);
			handler.sendEmptyMessage(1);
		}
	}
}
