/*
 * Shows a swipeable gallery of layouts for one apartment, whose id comes from the launching
 * intent. loadHouseTypes first tries a cached response keyed by the query-string URL. If there is
 * none, it posts the id as JSON when online, or leaves the loading layout showing when offline.
 * parseHouseSwapResult turns a "Success" response into HouseSwapZoom entries, with the apartment's
 * own image and name placed first, then calls initPreferences to attach the pager adapter and show
 * page 0. Each page selection refreshes the name, description and "n/total" counter through
 * showPage, and onDestroy cancels any pending request.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.zalvorix.loveshop.model.HouseSwapZoom;
import com.zalvorix.loveshop.util.CacheUtils;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * 户型互换页面
 *
 */
public class HouseTypeSwapActivity extends BaseActivity implements OnPageChangeListener{
	/**
	 * These views are filled by ViewUtils.inject in onCreate, so they are null until that call has
	 * run.
	 */
	@ViewInject(R.id.house_swap_pagerview)
	ViewPager viewPager;
	@ViewInject(R.id.image_index_text_view)
	TextView pageIndexText;
	@ViewInject(R.id.empty_view_layout)
	LinearLayout emptyLayout;
	@ViewInject(R.id.loading_view_layout)
	LinearLayout loadingLayout;
	@ViewInject(R.id.house_swap_mask_layout)
	RelativeLayout maskLayout;
	@ViewInject(R.id.navigation_title_text)
	TextView tipText;
	@ViewInject(R.id.house_swap_name_text_view)
	TextView nameText;
	@ViewInject(R.id.house_swap_description_text_view)
	TextView descriptionText;
	@ViewInject(R.id.bottom_mark_bar)
	LinearLayout bottomBar;
	
	/**
	 * Set only when a network request is sent, so onDestroy can cancel it; it stays null when the
	 * data came from the cache.
	 */
	private HttpHandler<String> requestHandler;
	/**
	 * Pager data shared by the adapter and showPage: index 0 is the apartment itself, followed by
	 * the swap entries from the response.
	 */
	ArrayList<HouseSwapZoom> houseSwapZooms = new ArrayList<HouseSwapZoom>();
	/**
	 * Stays 0 when the intent carries no id extra; the value goes both into the cache key URL and
	 * into the POST body.
	 */
	private int apartmentId = 0;
	DisplayImageOptions imageOptions = null;
	String requestUrl = "";
	private Gson gson = new Gson();
	HouseSwapPagerAdapter pagerAdapter = null;
	/**
	 * Only "1" shows the bottom bar. Any other value, including the null that getStringExtra
	 * returns when the extra is absent, hides it.
	 */
	private String unityFlag="0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_swap);
		
		// Must run after setContentView and before initViews, which touches the injected views
		// straight away.
		ViewUtils.inject(this);

    	initViews();
	}
	
	private void initViews() {
		// Alpha 0x80 makes the mask about half transparent over the images.
		maskLayout.setBackgroundColor(Color.parseColor("#80080808"));
		tipText.setVisibility(View.GONE);
		if (getIntent() != null) {
			// The key must match the one the launching code puts into the intent; a missing key
			// gives 0.
			apartmentId = getIntent().getIntExtra("aparementId", 0);
			unityFlag=getIntent().getStringExtra("unityFlag");
		}
		
		// Comparing with "0".equals(...) keeps a null flag from throwing; null falls through to
		// the last branch.
		if("0".equals(unityFlag)){
			bottomBar.setVisibility(View.GONE);
		}else if("1".equals(unityFlag)){
			bottomBar.setVisibility(View.VISIBLE);
		}else{
			bottomBar.setVisibility(View.GONE);
		}
		
		//初始化图片加载参数
		initImageOptions();
		
		//设置viewpager的页签改变监听
		setPageListener();
		
		loadHouseTypes();
	}

	/**
	 * 初始化图片加载库的参数
	 */
	private void initImageOptions() {
		imageOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.failure)
			.showImageOnFail(R.drawable.failure)
			.resetViewBeforeLoading(true)
			.imageScaleType(ImageScaleType.NONE)
			.considerExifParams(true)
			.displayer(new SimpleBitmapDisplayer())
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.build();
	}
	
	/**
	 * 加载户型交换列表
	 */
	private void loadHouseTypes() {
		// This URL is used only as the cache key; the network request goes to the same path
		// without the query and carries the id in its body.
		requestUrl = "http://server.example/shop/api/DesignService/getHuxingSet?aparementId="+apartmentId;
		if (HttpHelper.isNetworkAvailable(this)) { //有网
			String cacheResult = CacheUtils.readCache(this, requestUrl, 1, "cache");
			// A cached copy wins even when online, so the server is contacted only when nothing is
			// cached.
			if (StringUtils.isNotEmpty(cacheResult)) {//缓存中有数据，将其解析显示
				Log.i("info", "本地data===>"+cacheResult);
				parseHouseSwapResult(cacheResult);
				Log.i("info", "有网==本地");
			}else {//缓存中没数据，请求网络
				requestHouseTypesFromNetwork();
			}
		} else { //没网
			String cacheResult = CacheUtils.readCache(this, requestUrl, 1, "cache");
			if (StringUtils.isNotEmpty(cacheResult)) {//缓存中有数据，将其解析显示
				parseHouseSwapResult(cacheResult);
				Log.i("info", "没网==本地");
			}else {//缓存中没数据，显示网络错误或没有网络
				// Offline with no cache: the empty layout is hidden and the loading layout stays
				// up.
				showLoadingState();
			}
		}
	}
	
	/**
	 * 从网络中获取户型交互列表
	 */
	private void requestHouseTypesFromNetwork() {
		try {
			RequestParams params = HttpHelper.createRequestParams();
			
			JSONStringer jsonStringer = new JSONStringer();
			// For apartmentId 12 this builds {"aparementId":12}.
			String json = jsonStringer.object()
					.key("aparementId")
					.value(apartmentId)
					.endObject().toString();
			Log.i("info", "json==>"+json);
			params.setBodyEntity(new StringEntity(json));
			// Asynchronous POST; the result is delivered to HouseSwapRequestCallback, which is
			// given this activity.
			requestHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST,
					"http://server.example/shop/api/DesignService/getHuxingSet",
					params, new HouseSwapRequestCallback(this));
		} catch (Exception e) {
			// A failure here is only printed, so the visible state does not change.
			e.printStackTrace();
		}
	}

	/**
	 * 显示加载状态
	 */
	final void showLoadingState() {
		emptyLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示空内容状态
	 */
	private void showEmptyState() {
		emptyLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * 解析户型信息解析
	 * @param resultString
	 */
	@SuppressWarnings("unchecked")
	final void parseHouseSwapResult(String resultString) {
		try {
			JSONObject jsonObject = new JSONObject(resultString);
			
			// optJSONObject returns null when "Result" is missing; the resulting
			// NullPointerException on the next use is caught below and shows the empty state.
			JSONObject resultObject = jsonObject.optJSONObject("Result");
			
			// Any status other than "Success" leaves the list and every state layout as they were.
			if (jsonObject.optString("ResultStatus").equals("Success")) {
				// "seteffects" is read as a string and parsed by Gson into a list, using the type
				// from HouseSwapListTypeToken.
				List<HouseSwapZoom> swapZooms = gson.fromJson(resultObject.optString("seteffects"), new HouseSwapListTypeToken(this).getType());
				
				JSONObject apartmentObject = resultObject.optJSONObject("apartment");
				// The apartment entry is inserted at index 0 whether or not any swaps came back,
				// so the pager always has at least one page after a successful parse.
				houseSwapZooms.add(0, new HouseSwapZoom(0, 0, apartmentObject.optString("image"), 
						0, 0, 0, 0, "", apartmentObject.optString("name")));
				
				// With no swaps the empty layout is shown, but initPreferences still runs so the
				// apartment page is displayed.
				if (swapZooms != null && swapZooms.size() > 0) {
					hideStates();
					houseSwapZooms.addAll(swapZooms);
				} else { 
					showEmptyState();
				}
				
				initPreferences();
			}
		} catch (Exception e) {
			// Bad JSON, or a missing "Result" or "apartment" object, lands here and shows the
			// empty state.
			e.printStackTrace();
			showEmptyState();
		}
	}

	private void hideStates() {
		emptyLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
	}

	private void setPageListener() {
		viewPager.setOnPageChangeListener(this);
	}
	
	/**
	 * 初始化数据
	 */
	public void initPreferences() {
		// Only the first call creates and attaches the adapter. Later calls just tell the existing
		// adapter that houseSwapZooms changed.
		if (pagerAdapter == null) {
			pagerAdapter = new HouseSwapPagerAdapter(this);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(0);
			// Page 0's text is filled in directly here rather than through onPageSelected.
			showPage(0);
		}else {
			Log.i("info", "刷新数据");
			pagerAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 显示指定页的名称、描述和页码
	 * @param page
	 */
	private void showPage(int page) {
		// page must be a valid index into houseSwapZooms; otherwise get throws.
		nameText.setText(houseSwapZooms.get(page).getName());
		descriptionText.setText(getResources().getString(R.string.house_swap_tip)+
				getResources().getString(R.string.house_swap_tip)+
				houseSwapZooms.get(page).getDescription());
		// The list size is built into the format string, so page 2 of 5 entries prints "3/5".
		pageIndexText.setText(String.format("%d/"+houseSwapZooms.size(), houseSwapZooms != null && houseSwapZooms.size() > 0? page+1 : 0));
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	/**
	 * 页码监听   左右滑动图片改变页码
	 */
	@Override
	public void onPageSelected(int position) {
		// Keeps the name, description and counter in step with the page the user swipes to.
		showPage(position);
	}
	
	/**
	 * 点击事件
	 */
	@OnClick({R.id.house_swap_back_btn,R.id.bottom_mark_bar})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.house_swap_back_btn:
			finish();
			// The animation is set after finish so it applies to this activity's exit.
			overridePendingTransition(R.anim.scale_rotate_enter,R.anim.scale_rotate_exit);
			break;
		case R.id.bottom_mark_bar:
			// The apartment id is passed as a string under "apartID", and the shop id is read from
			// the inherited preferences (empty if absent).
			startActivity(new Intent(this,NextActivity.class).putExtra("apartID", apartmentId+"").putExtra("shopId", preferences.getString("shopId", "")));
			break;
		default:
			break;
		}
	}
	
	/**
	 * 退出页面时取消请求
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when nothing was requested, for example when the data came from the cache.
		if (requestHandler != null) {
			requestHandler.cancel();
		}
	}
	
	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled like the back button, with the same exit animation; returning true keeps
        // the default back handling from running as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();
        	overridePendingTransition(R.anim.scale_rotate_enter,R.anim.scale_rotate_exit);
            return true;
        }

        return super.onKeyDown(keyCode, event);
	}
	
}
