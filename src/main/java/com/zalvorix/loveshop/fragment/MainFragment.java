/*
 * Runs the app's home screen: a left drawer that hosts a child fragment listing the member's
 * shops, and a banner carousel filled from a home-data response. Once the activity exists,
 * initFragment injects views, attaches the menu fragment and calls loadData. loadData prefers a
 * cached response and sends a POST only when it is online and finds no cache; offline with no
 * cache, it shows a tappable placeholder. parseMainData splits the response into banner items and
 * the shop list, or opens the payment screen when the account is overdue. Hiding, pausing and
 * destroying the fragment stop the banner and cancel the request; showing or restarting it reloads
 * them.
 */
package com.zalvorix.loveshop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.activity.BuildingListActivity;
import com.zalvorix.loveshop.activity.CustomListActivity;
import com.zalvorix.loveshop.activity.DesignActivity;
import com.zalvorix.loveshop.activity.EmployeeActivity;
import com.zalvorix.loveshop.activity.MessageActivity;
import com.zalvorix.loveshop.activity.PayActivity;
import com.zalvorix.loveshop.model.Menu;
import com.zalvorix.loveshop.model.SwapBean;
import com.zalvorix.loveshop.util.CacheUtils;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.view.SwapView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.json.JSONStringer;

public class MainFragment extends BaseFragment implements View.OnClickListener, SwapView.onItemClickListener {
	private View rootView;
	private FragmentManager childFragmentManager;
	/**
	 * Static so that closeMainDrawer works without an instance; onDestroy clears it only while it
	 * still belongs to this fragment's view.
	 */
	@ViewInject(R.id.drawerLayout)
	public static DrawerLayout drawerLayout;
	@ViewInject(R.id.headerButton)
	Button headerButton;
	@ViewInject(R.id.titleText)
	TextView titleText;
	@ViewInject(R.id.menuButton)
	ImageView menuButton;
	@ViewInject(R.id.rightIcon)
	ImageView rightIcon;
	@ViewInject(R.id.drawerPanel)
	LinearLayout drawerPanel;// 主页抽屉菜单
	@ViewInject(R.id.scrollContainer)
	ScrollView scrollContainer;
	@ViewInject(R.id.swapView)
	public SwapView bannerSwapView;// 轮播图
	/**
	 * Not injected: it is looked up inside the banner layout after bannerSwapView.init has
	 * inflated that layout.
	 */
	RelativeLayout overlayLayout;// 轮播图覆盖图
	@ViewInject(R.id.placeholderImage)
	ImageView placeholderImage;// 无数据显示的图片
	/**
	 * Built in loadData from the stored userId and shopId and used only as the cache key, so each
	 * user and shop pair has its own cache entry.
	 */
	private String requestUrl = "";
	/**
	 * Kept so that hiding or destroying the fragment can cancel a request that is still in flight.
	 */
	private HttpHandler<String> requestHandler;
	private List<SwapBean> swapBeans = new ArrayList<SwapBean>();// 广告位
	private Gson gson = new Gson();
	/** 为false时表示曾暂停，onStart时需重新加载bannerSwapView **/
	boolean wasPaused = true;
	/**
	 * This class never assigns it; callers read it through isReady.
	 */
	boolean flagReady = true;
	private List<Menu> shopMenus = new ArrayList<Menu>();// 会员名下门店
	private MainMenuFragment mainMenuFragment = null;
	/** 程序主页mainFragment是否可见 **/
	private boolean isVisibleToUser = true;

	/**
	 * Condition 1 (offline, no cache) shows the no-data image and routes taps to onClick, which
	 * retries loadData; any other value shows the default ad image and removes the listener, so
	 * taps do nothing.
	 */
	void updateEmptyState(int condition) {
		bannerSwapView.setVisibility(View.GONE);
		placeholderImage.setVisibility(View.VISIBLE);
		// 1: 无网络且无缓存，点击可重新加载
		if (condition == 1) {
			placeholderImage.setImageResource(R.drawable.load_nodata);
			placeholderImage.setOnClickListener(this);
		} else {
			placeholderImage.setImageResource(R.drawable.app_default_ad);
			placeholderImage.setOnClickListener(null);
		}
	}

	/** 添加menu页 **/
	private void addMainMenu(MainMenuFragment fragment) {
		// On first use the menu is added into menuContainer; later calls only show it, so one
		// instance is never added twice. The commit is allowed after state is saved, and then it
		// is not restored.
		FragmentTransaction transaction = childFragmentManager.beginTransaction();
		if (!fragment.isAdded()) {
			transaction.add(R.id.menuContainer, fragment).commitAllowingStateLoss();
		} else {
			transaction.show(fragment).commitAllowingStateLoss();
		}
	}

	/** 解析主页数据 **/
	final void parseMainData(String result, boolean init) {
		// A non-JSON result, or a missing Result object, raises an exception that is only printed,
		// and the screen is left as it was.
		try {
			JSONObject json = new JSONObject(result);
			JSONObject jResult = json.optJSONObject("Result");
			String resultStatus = json.optString("ResultStatus");
			if (resultStatus.equals("Success")) {
				// For isOverdue "0", cfs becomes the banner list and shops becomes the drawer
				// list; for "1", the payment screen replaces this activity; any other value
				// changes nothing.
				if ("0".equals(jResult.optString("isOverdue"))) {
					// The token supplies the generic List type that Gson needs; a missing cfs
					// gives null, and both null and an empty list are shown as "no banners".
					swapBeans = gson.fromJson(jResult.optString("cfs"), new SwapBeanListToken(this).getType());
					if (swapBeans != null && swapBeans.size() > 0) {
						bannerSwapView.setVisibility(View.VISIBLE);
						placeholderImage.setVisibility(View.GONE);
						setupSwapView(init);
					} else {
						updateEmptyState(2);
					}
					shopMenus = gson.fromJson(jResult.optString("shops"), new MenuListToken(this).getType());
					// Relies on initFragment having created mainMenuFragment before loadData first
					// runs.
					mainMenuFragment.updateAdapter(shopMenus);
				} else if ("1".equals(jResult.optString("isOverdue"))) {
					startActivity(new Intent(getActivity(), PayActivity.class));
					getActivity().finish();// 打开支付
				}
			} else {
				// A status other than Success is displayed the same way as an empty banner list.
				updateEmptyState(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * 请求主页数据
	 */
	private void requestMainData(boolean init) {
		try {
			RequestParams params = HttpHelper.createParams();
			// Body is {"userId":…,"shopId":…} taken from preferences; a missing value is sent as
			// an empty string.
			JSONStringer jsonWriter = new JSONStringer().object().key("userId").value(preferences.getString("userId", "")).key("shopId")
					.value(preferences.getString("shopId", "")).endObject();
			String json = jsonWriter.toString();
			Log.i("info", "json==>" + json);
			params.setBodyEntity(new StringEntity(json));
			// The callback receives init, so a network response can set up the banner the same way
			// a cached one does.
			requestHandler = HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://api.example/shop/api/userService/getMian", params, new MainRequestCallback(
					MainFragment.this, init));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only an init call inflates the banner layout and hides its overlay. Every call resets
	 * looping, the data, a scroll time of 750 and this click listener, then rebuilds the pager.
	 */
	private void setupSwapView(boolean init) {
		if (init) {
			Log.i("info", "swiper===>" + init);
			bannerSwapView.init(R.layout.layout_banner_view);
			overlayLayout = (RelativeLayout) bannerSwapView.findViewById(R.id.overlayLayout);
			overlayLayout.setVisibility(View.GONE);
		}
		bannerSwapView.setContinue(true);
		Log.i("info", "swiper==list=>" + swapBeans.size());
		bannerSwapView.setDatas(swapBeans);
		bannerSwapView.setScrollTime(750);
		bannerSwapView.setOnItemClickListener(this);
		bannerSwapView.initViewPager(null);
	}

	/** 关闭主页抽屉菜单 **/
	public static void closeMainDrawer() {
		if (drawerLayout != null) {
			drawerLayout.closeDrawer(Gravity.LEFT);
		}
	}

	/**
	 * Order matters: injection precedes all view access, childFragmentManager precedes
	 * addMainMenu, and the menu fragment exists before loadData can call updateAdapter on it.
	 */
	private void initFragment() {
		ViewUtils.inject(MainFragment.this, rootView);
		childFragmentManager = getChildFragmentManager();
		hideHeaderViews();
		try {
			mainMenuFragment = new MainMenuFragment(this, getActivity());
			addMainMenu(mainMenuFragment);
		} catch (Exception e) {
			e.printStackTrace();
		}
		drawerLayout.setFocusableInTouchMode(false);
		drawerLayout.setDrawerListener(new MainDrawerListener(MainFragment.this));
		initPreferences();
		loadData(true);
	}

	private void hideHeaderViews() {
		headerButton.setVisibility(View.GONE);
		titleText.setVisibility(View.GONE);
		rightIcon.setVisibility(View.VISIBLE);
		menuButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 主页数据加载处理
	 * @param init
	 *            :是否初始化轮播图
	 */
	public void loadData(boolean init) {
		// Example: userId u1 and shopId s1 give the service URL plus "?userId=u1&shopId=s1" as the
		// cache key.
		requestUrl = "http://api.example/shop/api/userService/getMian" + "?userId=" + preferences.getString("userId", "") + "&shopId="
				+ preferences.getString("shopId", "");
		// Online and offline both read the cache first; online falls back to a network request,
		// offline to the retry placeholder.
		if (HttpHelper.isNetworkAvailable(getActivity())) {
			String json = CacheUtils.readCache(getActivity(), requestUrl, 1, "cache");
			if (StringUtils.isNotEmpty(json)) {
				Log.i("info", "本地data===>" + json);
				parseMainData(json, init);
				Log.i("info", "有网==本地");
			} else {
				requestMainData(init);
			}
		} else {
			String json = CacheUtils.readCache(getActivity(), requestUrl, 1, "cache");
			if (StringUtils.isNotEmpty(json)) {
				parseMainData(json, init);
				Log.i("info", "没网==本地");
			} else {
				updateEmptyState(1);
			}
		}
	}

	/** 初始化事件 **/
	public void initPreferences() {
		menuButton.setOnTouchListener(new MainTouchListener(this)); // 菜单按钮添加触摸监听
		scrollContainer.setOnTouchListener(new MainTouchListener(this)); // scrollView添加触摸监听
	}

	/** 返回flagReady状态 **/
	public boolean isReady() {
		return flagReady;
	}

	/** 关闭抽屉菜单 **/
	public void closeDrawerIfOpen() {
		if (drawerLayout != null && drawerLayout.isDrawerOpen(drawerPanel)) {
			drawerLayout.closeDrawer(Gravity.LEFT);
		}
	}

	/** 主页菜单是否已打开 **/
	public boolean isDrawerOpened() {
		if (drawerLayout != null) {
			return drawerLayout.isDrawerOpen(drawerPanel);
		} else {
			return false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_main, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Deferred to this callback because initFragment needs getActivity and preferences.
		initFragment();
	}

	@Override
	@OnClick({ R.id.titleLeft, R.id.button4, R.id.employeeButton, R.id.designButton, R.id.messageButton, R.id.headerRight, R.id.titleRight, R.id.menuButton,
			R.id.placeholderImage, R.id.headerLeft })
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.messageButton:
			startActivity(new Intent(getActivity(), MessageActivity.class));
			break;
		case R.id.titleLeft:
			intent.setClass(getActivity(), CustomListActivity.class);
			startActivity(intent);
			break;
		case R.id.button4:
			intent.setClass(getActivity(), BuildingListActivity.class);
			startActivity(intent);
			break;
		case R.id.designButton:
			intent.setClass(getActivity(), DesignActivity.class);
			startActivity(intent);
			break;
		case R.id.employeeButton:
			intent.setClass(getActivity(), EmployeeActivity.class);
			startActivity(intent);
			break;
		case R.id.menuButton:
			/* 点击菜单按钮，切换抽屉菜单的开关 */
			if (drawerLayout != null && drawerLayout.isDrawerOpen(drawerPanel)) {
				drawerLayout.closeDrawer(Gravity.LEFT);
			} else {
				drawerLayout.openDrawer(Gravity.LEFT);
			}
			break;
		case R.id.placeholderImage:
			// Retry: an already built banner is stopped and refreshed without being re-inflated;
			// otherwise loadData builds it from scratch.
			if (bannerSwapView != null) {
				if (bannerSwapView.isInit()) {
					bannerSwapView.stop();
					loadData(false);
				} else {
					loadData(true);
				}
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissProgress();
		if (bannerSwapView != null) {
			bannerSwapView.stop();
			bannerSwapView = null;
		}
		if (requestHandler != null) {
			requestHandler.cancel();
		}
		// The identity check keeps a newer MainFragment's drawer from being wiped by an older
		// instance.
		if (rootView != null && drawerLayout == rootView.findViewById(R.id.drawerLayout)) {
			drawerLayout = null;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		Log.i("info", "==house==onHiddenChanged");
		super.onHiddenChanged(hidden);
		if (hidden) {
			isVisibleToUser = false;
			Log.i("info", "main被隐藏了");
			dismissProgress();
			if (bannerSwapView != null) {
				bannerSwapView.stop();
			}
			if (requestHandler != null) {
				requestHandler.cancel();
			}
		} else {
			isVisibleToUser = true;
			Log.i("info", "main显示了");
			// The reload is posted to the UI thread through MainReloadRunnable.
			getActivity().runOnUiThread(new MainReloadRunnable(this));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (isVisibleToUser) {
			Log.i("info", "MainFragment===>onPause");
			// Marks the pause so that the matching onStart reloads the banner.
			wasPaused = false;
			if (bannerSwapView != null) {
				bannerSwapView.stop();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (isVisibleToUser) {
			Log.i("info", "MainFragment===>onStart");
			// Example: on first start wasPaused is true, so nothing reloads; after a visible pause
			// it is false and the banner is refreshed or rebuilt.
			if (!wasPaused && bannerSwapView != null) {
				Log.i("info", "sdfsdfsdfsdfsdf");
				if (bannerSwapView.isInit()) {
					bannerSwapView.stop();
					loadData(false);
				} else {
					loadData(true);
				}
			}
		}
	}

	/**
	 * Banner taps reach this fragment but are ignored.
	 */
	@Override
	public void onSwapViewClick(View view, int position, int height) {
	}

}
