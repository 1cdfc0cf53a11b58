/*
 * Fetches the pictures for the intent's style and themeid and shows them in a pager, with each
 * picture's description and an "n/total" counter. onCreate reads the extras and calls
 * initPreferences, which builds the image options, registers the page listener and calls loadData.
 * loadData tries the cache first and otherwise POSTs through requestData. handleResponse appends
 * the parsed pictures to zooms, and refreshPager creates SwapZoomPagerAdapter once and refreshes
 * it after that. Page changes update the description through showDescription.
 */
package com.zalvorix.loveshop.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.zalvorix.loveshop.model.SwapZoom;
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

public class SwapZoomActivity extends BaseActivity implements OnPageChangeListener {
	@ViewInject(R.id.page_viewpager)
	ViewPager viewPager;
	@ViewInject(R.id.zoom_count)
	TextView countView;
	@ViewInject(R.id.page_content)
	LinearLayout contentLayout;
	@ViewInject(R.id.list_empty)
	LinearLayout emptyLayout;
	@ViewInject(R.id.list_error)
	LinearLayout errorLayout;
	@ViewInject(R.id.list_none_reload_btn)
	Button closeButton;
	@ViewInject(R.id.single_popup_root)
	RelativeLayout rootLayout;
	@ViewInject(R.id.page_title)
	TextView titleView;
	@ViewInject(R.id.popup_desc)
	TextView descView;
	
	private HttpHandler<String> requestHandler;
	
	ArrayList<SwapZoom> zooms = new ArrayList<SwapZoom>();
	
	/**
	 * All three come from intent extras and default to 0; style and themeId select the pictures.
	 */
	private int style = 0;
	private int themeId = 0;
	private int type = 0;
	
	DisplayImageOptions displayOptions = null;
	
	private String requestUrl = "";
	private Gson gson = new Gson();
	
	SwapZoomPagerAdapter adapter = null;
	
	/**
	 * position must be a valid index into zooms. The total is concatenated into the format string,
	 * so for the third of 5 pictures "%d/5" with 3 gives "3/5".
	 */
	private void showDescription(int position) {
		descView.setText(getResources().getString(R.string.tab)+getResources().getString(R.string.tab)+zooms.get(position).getDescription());
		countView.setText(String.format("%d/"+zooms.size(), position+1));
	}
	
	/**
	 * Here "Result" is the JSON array itself. A non-empty list hides both overlays and is parsed
	 * again through SwapZoomListTypeToken2 before being appended to zooms.
	 */
	final void handleResponse(String response) {
		try {
			JSONObject result = new JSONObject(response);
			
			if(result.optString("ResultStatus").equals("Success")) {
				List<SwapZoom> runningList = gson.fromJson(result.optString("Result"), new SwapZoomListTypeToken(this).getType());
				if(runningList!=null && !runningList.isEmpty()) {
					hideAll();
					List<SwapZoom> newZooms = gson.fromJson(result.optString("Result"), new SwapZoomListTypeToken2(this).getType());
					zooms.addAll(newZooms);
				} else {
					// Reached when "Result" is missing, null or an empty list; showContent then
					// shows the empty layout.
					List<SwapZoom> reparsedZooms = gson.fromJson(result.optString("Result"), new SwapZoomListTypeToken3(this).getType());
					if(reparsedZooms==null || reparsedZooms.isEmpty()) {
						showContent();
					}
				}
				// Called after both branches, so the adapter is created even when the list came
				// back empty.
				refreshPager();
			} else if(result.optString("ResultStatus").equals("Error")) {
				Log.i("info", "接口出错");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, at the cost of alpha. Images
	 * are cached in memory and on disc.
	 */
	private void buildDisplayOptions() {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		displayOptions = builder
				.showImageForEmptyUri(R.drawable.img_default_online)
				.showImageOnFail(R.drawable.img_default_online)
				.resetViewBeforeLoading(true)
				.imageScaleType(ImageScaleType.NONE)
				.considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer())
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true).cacheOnDisc(true)
				.build();
	}
	
	/**
	 * 离线加载模式
	 */
	final void loadData() {
		// The cache key is built from style and themeId. For example, style 2 and themeid 7 give
		// ".../getSinglePic?style=2&themeid=7".
		requestUrl = "http://shop.example/app/api/DesignService/getSinglePic?style="+style+"&themeid="+themeId;
		if(HttpHelper.isNetworkAvailable(this)) {
			String dataStr = CacheUtils.readCache(this, requestUrl, 1, "cache");
			if(StringUtils.isNotEmpty(dataStr)) {
				Log.i("info", "本地data===>"+dataStr);
				handleResponse(dataStr);
				Log.i("info", "有网==本地");
			} else {
				requestData();
			}
		} else {
			String dataStr = CacheUtils.readCache(this, requestUrl, 1, "cache");
			if(StringUtils.isNotEmpty(dataStr)) {
				handleResponse(dataStr);
				Log.i("info", "没网==本地");
			} else {
				showEmpty();
			}
		}
	}
	
	
	/**
	 * Posts {"style":..., "themeid":...} and hands the result to SwapZoomCallback. The handler is
	 * kept so onDestroy can cancel it.
	 */
	private void requestData() {
		try {
			RequestParams params = HttpHelper.createRequestParams();
			String json = new JSONStringer().object().key("style").value(style).key("themeid").value(themeId).endObject().toString();
			Log.i("info", "json==>"+json);
			params.setBodyEntity(new StringEntity(json));
			requestHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST, "http://shop.example/app/api/DesignService/getSetPicinfo", params, new SwapZoomCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void showEmpty() {
		emptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}
	
	private void showContent() {
		emptyLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Used once a non-empty list arrives, so neither overlay covers the pager.
	 */
	final void hideAll() {
		emptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
	}
	
	private void registerPageListener() {
		viewPager.setOnPageChangeListener(this);
	}
	
	/**
	 * Display options and the page listener are set before loadData. A cached response is handled
	 * at once, inside loadData, and can build the pager right away.
	 */
	public void initPreferences() {
		buildDisplayOptions();
		registerPageListener();
		
        loadData();
	}
	
	
	/**
	 * On the first call the adapter is attached, page 0 is selected, and its description is set
	 * directly instead of waiting for onPageSelected.
	 */
	public void refreshPager() {
		if(adapter==null) {
			zooms.size();
			adapter = new SwapZoomPagerAdapter(this);
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(0);
			showDescription(0);
		} else {
			Log.i("info", "刷新数据");
			adapter.notifyDataSetChanged();
		}
	}
	
	@OnClick({R.id.page_close_btn})
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.page_close_btn:
			finish();
			overridePendingTransition(R.anim.alpha_in,
	                R.anim.alpha_out);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.swap_zoom);
		ViewUtils.inject(this);
		rootLayout.setBackgroundColor(Color.parseColor("#0D000000"));
		titleView.setVisibility(View.GONE);
		// The content layout starts hidden.
		contentLayout.setVisibility(View.GONE);
		if(getIntent()!=null) {
			style = getIntent().getIntExtra("style", 0);
			themeId = getIntent().getIntExtra("themeid", 0);
			type = getIntent().getIntExtra("type", 0);
		}
		Log.i("info", "style===>"+style+",themeid==>"+themeId);
		// The reload button in the empty and error overlays is handled by SwapZoomClickListener.
		closeButton.setOnClickListener(new SwapZoomClickListener(this));
		initPreferences();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(requestHandler!=null) {
    		requestHandler.cancel();
    	}
	}
	
	/**
	 * Back is consumed: the screen finishes with the fade, and returning true stops the default
	 * back handling from also running.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
            overridePendingTransition(R.anim.alpha_in,
                    R.anim.alpha_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		showDescription(position);
	}
}
