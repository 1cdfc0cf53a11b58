/*
 * Lets the user switch the current shop. onCreate injects views and, if the network is up, posts
 * the stored userId to getOtherShop through OtherShopsCallback; with no network it shows the empty
 * layout straight away. The shop list is the menus field, shown by initPreferences through a
 * single MenuOverdueAdapter, and showListView or showEmptyView swap the loading, empty and list
 * layouts. Tapping a row copies that shop's details into fields and posts userId and shopId to
 * changeShop, passing the row's overdue flag to ChangeShopCallback. Both requests are kept in
 * handler fields so onDestroy can cancel them.
 */
package com.zalvorix.loveshop.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.adapter.MenuOverdueAdapter;
import com.zalvorix.loveshop.application.AppManager;
import com.zalvorix.loveshop.model.Menu;
import com.zalvorix.loveshop.util.HttpHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 切换门店
 * 
 * @ClassName: ChageShopActivity
 * 
 */
public class ChageShopActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.list_item)
	ListView menuList;
	@ViewInject(R.id.txt_item)
	TextView titleView;

	// 等待页面
	@ViewInject(R.id.loading_layout)
	LinearLayout loadingLayout;
	// 空页面
	@ViewInject(R.id.empty_layout)
	LinearLayout emptyLayout;

	/**
	 * Set only by onItemClick from the tapped row. Only shopId goes into the changeShop request;
	 * the other values stay on the activity after the call.
	 */
	int shopId;
	int superiorId;
	int brandId;
	int matypeId;
	float longitude;
	float latitude;
	String shopName;
	String city;
	String county;
	String contact;
	String leader;
	String address;
	String useDeadline;
	String province;

	MenuOverdueAdapter shopAdapter = null;
	/**
	 * Backing list for the adapter. onItemClick reads rows from it by position, so it must match
	 * what the list view shows.
	 */
	List<Menu> menus = new ArrayList<Menu>();

	private HttpHandler<String> otherShopsHandler = null;
	private HttpHandler<String> changeShopHandler = null;

	Gson gson = new Gson();

	private void loadOtherShops(String content) {

		try {
			RequestParams params = HttpHelper.createParams();

			// Body is {"userId": value}, with "0" when no userId is stored. The string entity uses
			// its default charset, whereas onItemClick names UTF-8.
			JSONStringer body = new JSONStringer().object().key("userId").value(preferences.getString("userId", "0")).endObject();
			String text = body.toString();
			Log.i("info", "json==>" + text);

			params.setBodyEntity(new StringEntity(text));

			// The callback is given this activity. The handler is kept so onDestroy can cancel a
			// request that is still running.
			otherShopsHandler = HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST,
					"http://api.example/happyboss/api/userService/getOtherShop", params, new OtherShopsCallback(this));

		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	/**
	 * Hides the loading and empty layouts and shows the list. showEmptyView does the reverse, so
	 * after either call only one of list or empty is visible.
	 */
	final void showListView() {

		loadingLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		menuList.setVisibility(View.VISIBLE);

	}

	final void showEmptyView() {

		loadingLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		menuList.setVisibility(View.GONE);

	}

	public void initPreferences() {

		// The first call creates the adapter over menus and attaches it; later calls only signal
		// that menus changed.
		if (shopAdapter == null) {
			shopAdapter = new MenuOverdueAdapter(this, menus);

			menuList.setAdapter(shopAdapter);

		} else {
			Log.i("info", "刷新数据");
			shopAdapter.notifyDataSetChanged();
		}
	}

	@OnClick({ R.id.btn_back })
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_back:

			finish();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menus_group);
		AppManager.getInstance().addActivity(this);
		// Must run before any view field is used, because titleView and menuList are null until
		// injection.
		ViewUtils.inject(this);

		titleView.setText("切换门店");

		menuList.setOnItemClickListener(this);

		// With no network the request is skipped and the empty layout replaces the loading one.
		if (HttpHelper.isNetworkAvailable(this)) {

			loadOtherShops("");

		} else {
			showEmptyView();
		}
	}

	public void onDestroy() {

		// Each handler stays null until its request is sent, hence the null checks.
		if (otherShopsHandler != null) {

			otherShopsHandler.cancel();
		}

		if (changeShopHandler != null) {

			changeShopHandler.cancel();
		}

		super.onDestroy();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.i("changeShop", "position==>" + position);
		// position indexes menus directly.
		Menu menu = menus.get(position);
		shopId = menu.getId();
		superiorId = menu.getSuperior();
		brandId = menu.getBrand();
		matypeId = menu.getMatype();
		longitude = menu.getLongitude();
		latitude = menu.getLatitude();
		Log.i("info", "name===>" + menu.getName());
		shopName = menu.getName();
		province = menu.getProvince();
		city = menu.getCity();
		county = menu.getCounty();
		contact = menu.getContact();
		leader = menu.getLeader();
		useDeadline = menu.getUsedeadline();
		address = menu.getAddress();
		String isOverdue = menu.getIsOverdue();

		RequestParams params = HttpHelper.createParams();

		try {
			// Body is {"userId": ..., "shopId": n}. Here a missing userId becomes "" rather than
			// the "0" used in loadOtherShops.
			String text = new JSONStringer().object().key("userId").value(preferences.getString("userId", ""))

			.key("shopId").value(shopId)

			.endObject().toString();

			Log.i("info", text);

			try {
				params.setBodyEntity(new StringEntity(text, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// isOverdue is handed to the callback rather than sent to the server.
		changeShopHandler = HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://api.example/happyboss/api/userService/changeShop", params, new ChangeShopCallback(this, isOverdue));

	}
}
