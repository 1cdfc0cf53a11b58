/*
 * Shows a pager of U3D design items with a page counter and an enter button that opens the current
 * item in NextActivity. onActivityCreated injects the views and sets up the image options and
 * listeners. loadItems then uses the cached body for a fixed address or requests it, and
 * UnityDataCallback passes the answer to parseItems. parseItems appends to items and builds or
 * refreshes the pager adapter. Selecting a page updates currentIndex and the counter, and the
 * enter button's visibility follows the pager's scroll states through selectionPending.
 */
package com.zalvorix.loveshop.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.activity.NextActivity;
import com.zalvorix.loveshop.model.UnityItem;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.CacheUtils;
import com.zalvorix.loveshop.view.animation.RotateDownPageTransformer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** U3D空间 */
public class UnityDesignFragment extends BaseFragment implements
		OnPageChangeListener {
	
	@ViewInject(R.id.viewPager)
	ViewPager viewPager;
	
	@ViewInject(R.id.pageIndicator)
	TextView pageIndicator;
	
	@ViewInject(R.id.enterLayout)
	LinearLayout enterLayout;
	
	@ViewInject(R.id.emptyLayout)
	LinearLayout emptyLayout;
	
	@ViewInject(R.id.networkErrorLayout)
	LinearLayout networkErrorLayout;
	
	@ViewInject(R.id.reloadButton)
	Button reloadButton;
	
	@ViewInject(R.id.contentLayout)
	RelativeLayout contentLayout;
	
	View rootView;
	
	private HttpHandler<String> httpHandler;
	/**
	 * Holds what the pager shows, and the whole list is what NextActivity receives; currentIndex
	 * points into it.
	 */
	ArrayList<UnityItem> items = new ArrayList<>();
	private int currentIndex = 0;
	/**
	 * Set by loadItems and read by UnityDataCallback as the cache key.
	 */
	String url = "";
	
	private Gson mGson = new Gson();
	UnityPagerAdapter adapter = null;
	DisplayImageOptions displayOptions = null;
	private void updateIndicator(int position) {
		// The total is joined into the format text, and %d takes the page number counted from 1,
		// or 0 when there are no items. Position 2 of 5 shows 3/5, and an empty list shows 0/0.
		pageIndicator.setText(String.format("%d/" + items.size(), (items != null && items.size() > 0) ? position + 1 : 0));
	}
	
	/**
	 * Here "Result" is the list itself. A non-Success status or a parse error shows the error view,
	 * and items are appended.
	 */
	final void parseItems(String data){
		try {
			JSONObject json = new JSONObject(data);
			if(json.optString("ResultStatus").equals("Success")){
				List<UnityItem> unityItems = mGson.fromJson(json.optString("Result"), new UnityItemListType(this).getType());
				
				if(unityItems != null && unityItems.size() > 0){
					showContent();
					items.addAll(unityItems);
				}else if(unityItems == null || unityItems.size() == 0){
					showEmptyView();
				}
				initPreferences();
			}else{
				showNetworkError();
			}
		} catch (Exception e) {
			e.printStackTrace();
			showNetworkError();
		}
	}
	
	// Set when a page gets selected, so that the next scroll state change keeps the enter button visible
	boolean selectionPending = false;
	
	private void initDisplayOptions() {
		// Every failure case shows the default logo, and images are kept in memory and on disk in
		// the RGB_565 format.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.logo_default)
				.showImageForEmptyUri(R.drawable.logo_default)
				.showImageOnFail(R.drawable.logo_default)
				.resetViewBeforeLoading(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer())
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
	}
	
	private void initListeners(){
		reloadButton.setOnClickListener(new UnityReloadListener(this));
		viewPager.setOnPageChangeListener(this);
		// false keeps the normal drawing order of pages while the transformer animates them.
		viewPager.setPageTransformer(false, new RotateDownPageTransformer());
	}
	
	private void loadData() {
		loadItems();
	}
	
	final void loadItems() {
		// The address never changes, so every load of this screen shares one cache entry.
		url = "http://shop.example/shop/api/DesignService/getU3dPic";
		if(HttpHelper.isNetworkAvailable(getActivity())){
			String data = CacheUtils.readCache(getActivity(), url, 1, "cache");
			if(StringUtils.isNotEmpty(data)){
				Log.i("info", "本地data===>"+data);
				parseItems(data);
				Log.i("info", "有网==本地");
			}else{
				requestItems();
			}
		}else{
			String data = CacheUtils.readCache(getActivity(), url, 1, "cache");
			if(StringUtils.isNotEmpty(data)){
				parseItems(data);
				Log.i("info", "没网==本地");
			}else{
				showNetworkError();
			}
		}
		
	}
	
	private void requestItems(){
		try {
			RequestParams params = HttpHelper.createParams();
			// The handle is kept so onDestroy can cancel the request.
			httpHandler = HttpHelper.getHttpUtils().send(
					HttpMethod.POST,
					"http://shop.example/shop/api/DesignService/getU3dPic", params,
					new UnityDataCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void showNetworkError(){
		contentLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		networkErrorLayout.setVisibility(View.VISIBLE);
	}
	
	private void showEmptyView(){
		contentLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		networkErrorLayout.setVisibility(View.GONE);
	}
	
	final void showContent(){
		contentLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		networkErrorLayout.setVisibility(View.GONE);
	}
	
	public void initPreferences(){
		if(adapter == null){
			// The first parse creates the adapter, shows page 0 and sets the counter to 1/n, or
			// 0/0 when empty; later parses only refresh it.
			adapter = new UnityPagerAdapter(this);
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(0);
			updateIndicator(0);
		}else{
			Log.i("info", "刷新数据");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ViewUtils.inject(this, rootView);
		// Order matters: the views are injected before the listeners and the first load use them.
		currentIndex = 0;
		initDisplayOptions();
		initListeners();
		loadData();
	}

	@OnClick(R.id.enterLayout)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.enterLayout:
			// The apartment and shop ids are passed as strings, along with the full list and
			// currentIndex, which starts at 0 and follows onPageSelected.
			Intent intent = new Intent(getActivity(), NextActivity.class)
			.putExtra("apartID", "" + items.get(currentIndex).getApartmentId())
			.putExtra("shopId", "" + items.get(currentIndex).getShopId())
			.putExtra("list", items)
			.putExtra("position", currentIndex);
			
			startActivity(intent);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_unity_design, container,
				false);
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
	public void onPageScrollStateChanged(int state) {
		Log.i("info", "onPageScrollStateChanged==>"+state);
		// Every scroll state change hides the enter button unless a page was selected since the
		// last change. In that case this one change only clears the flag, and the button stays
		// visible.
		if(!selectionPending){
			enterLayout.setVisibility(View.GONE);
		}else{
			selectionPending = false;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		Log.i("info", "onPageScrolled====>"+position);
	}

	@Override
	public void onPageSelected(int position) {
		enterLayout.setVisibility(View.VISIBLE);
		selectionPending = true;
		Log.i("info", "onPageSelected==>"+position);
		updateIndicator(position);
		currentIndex = position;
	}

}
