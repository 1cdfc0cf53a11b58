/*
 * Lists the member's shops inside the home page's drawer. MainFragment builds it with itself and a
 * context and pushes shop lists in through updateAdapter. When the framework recreates it through
 * the empty constructor, initPreferences falls back to the activity and the parent fragment.
 * Tapping the add-shop row opens the add-shop screen for a result, and both request handles are
 * cancelled on destroy.
 */
package com.zalvorix.loveshop.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.activity.AddShopActivity;
import com.zalvorix.loveshop.activity.MainActivity;
import com.zalvorix.loveshop.adapter.MenuSettingAdapter;
import com.zalvorix.loveshop.model.Menu;

import java.util.ArrayList;
import java.util.List;

/*** 程序主页的菜单列表项目 **/
public class MainMenuFragment extends BaseFragment {
	String shopId, shopName, userId, province, city, county, address, phone;
	@ViewInject(R.id.listView)
	PullToRefreshListView listView;
	private View rootView;
	private MenuSettingAdapter menuAdapter;
	MainFragment parentFragment;
	HttpHandler<String> loadHandler = null;
	private HttpHandler<String> refreshHandler = null;
	int pageNumber, pageSize, totalCount, currentPage;
	float downX, downY;
	private Gson gson = new Gson();
	Context context;
	List<Menu> menuList = new ArrayList<Menu>();
	MainActivity mainActivity;

	public MainMenuFragment() {
	}

	/**
	 * Used by MainFragment; the no-argument constructor remains for framework re-creation, in
	 * which case these fields start as null.
	 */
	public MainMenuFragment(Fragment fragment, Context context) {
		parentFragment = (MainFragment) fragment;
		this.context = context;
	}

	private void initPreferences() {
		Log.i("info", "MainMenuFragment====================");
		ViewUtils.inject(this, rootView);
		mainActivity = (MainActivity) getActivity();
		if (context == null) {
			context = getActivity();
		}
		// Restores the parent link only when the hosting parent really is a MainFragment.
		if (parentFragment == null && getParentFragment() instanceof MainFragment) {
			parentFragment = (MainFragment) getParentFragment();
		}
		// Pull-to-refresh is disabled, so no gesture triggers loading.
		listView.setMode(Mode.DISABLED);// 设置listView的加载模式
		updateAdapter(menuList);
		listView.setOnItemClickListener(new MainMenuItemClickListener(this));// 菜单项的单击监听
	}

	/**
	 * The first call only creates the adapter over menuList, without copying datas; later calls
	 * copy datas into menuList and refresh, and a null datas keeps the old items.
	 */
	public void updateAdapter(List<Menu> datas) {
		if (menuAdapter == null) {
			Log.i("info", "MainMenuFragment= == null=刷新数据");
			datas.size();
			menuAdapter = new MenuSettingAdapter(context, menuList);
			listView.setAdapter(menuAdapter);
		} else {
			Log.i("info", "MainMenuFragment==刷新数据");
			if (datas != null) {
				// Contents are copied rather than the list replaced, because the adapter holds the
				// menuList reference.
				menuList.clear();
				menuList.addAll(datas);
			}
			menuAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_main_menu, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initPreferences();
	}

	@OnClick({ R.id.addShopLayout })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addShopLayout:// 添加门店
			startActivityForResult(new Intent(getActivity(), AddShopActivity.class).putExtra("type", 1), 0x1111);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		getActivity();
	}

	@Override
	public void onDestroy() {
		// Cancels any requests still pending so their callbacks do not run on a destroyed
		// fragment.
		super.onDestroy();
		if (loadHandler != null) {
			loadHandler.cancel();
		}
		if (refreshHandler != null) {
			refreshHandler.cancel();
		}
	}
}
