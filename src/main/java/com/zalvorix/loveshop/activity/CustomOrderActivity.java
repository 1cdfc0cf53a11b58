/*
 * Lists customer orders in a pull-to-refresh list fetched page by page from a POST service and
 * filterable by a name typed in the search box. onStart and the search button reset pageNo to 1,
 * clear orders and call loadOrders. loadOrders cancels any pending request and sends the shop id,
 * name and paging as JSON, with CustomOrderCallback receiving the reply. Pull gestures post
 * message 1 or 2 to CustomOrderHandler, and updateAdapter binds or refreshes CustomOrderAdapter
 * over the shared orders list.
 */
package com.zalvorix.loveshop.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.adapter.CustomOrderAdapter;
import com.zalvorix.loveshop.model.CustomOrder;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.KeyboardUtils;
import com.zalvorix.loveshop.view.ClearEditText;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONStringer;

/* 客户订单 */
public class CustomOrderActivity extends BaseActivity implements
		View.OnClickListener,OnRefreshListener2<ListView> {

	@ViewInject(R.id.title)
	private TextView titleText;

	/**
	 * Orders requested per page, sent with pageNo.
	 */
	private static int pageSize = 10;

	@ViewInject(R.id.listView)
	PullToRefreshListView orderList;

	@ViewInject(R.id.searchEdit)
	ClearEditText searchEdit;

	@ViewInject(R.id.emptyLayout)
	LinearLayout emptyLayout;
	@ViewInject(R.id.errorLayout)
	LinearLayout errorLayout;

	@ViewInject(R.id.retryButton)
	Button retryButton;

	/**
	 * 1-based page index, reset to 1 before each full reload.
	 */
	int pageNo = 1;

	private HttpHandler<String> requestHandler = null;

	/**
	 * Shared with CustomOrderAdapter, so changes appear once the adapter is notified.
	 */
	List<CustomOrder> orders = new ArrayList<CustomOrder>();

	Gson gson = new Gson();

	private CustomOrderAdapter orderAdapter;

	/**
	 * Switches to the error state: shows the error layout and hides the empty layout and the list.
	 */
	final void initPreferences() {
		emptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		orderList.setVisibility(View.GONE);
	}

	final void loadOrders(String name) {
		String api = "http://shopapi.example/service/api/SalesService/getlist";
		RequestParams params = HttpHelper.createParams();
		try {
			// For example, onStart sends name "", the stored shopId, pageNo 1 and pageSize 10.
			String jsonData = new JSONStringer().object()
					.key("name").value(name)
					.key("shopId").value(preferences.getString("shopId", ""))
					.key("pageNo").value(pageNo)
					.key("pageSize").value(pageSize)
					.endObject().toString();
			params.setBodyEntity(new StringEntity(jsonData, "UTF-8"));
			// Callers clear orders first, so this notification removes the old rows while the new
			// page loads.
			if (orderAdapter != null) {
				orderAdapter.notifyDataSetChanged();
			}
			// Cancels the earlier request so only the latest one reaches the callback.
			if (requestHandler != null) {
				requestHandler.cancel();
			}
			requestHandler = HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST, api, params,
					new CustomOrderCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示空白提示
	 */
	final void showEmptyView() {
		emptyLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		orderList.setVisibility(View.GONE);
	}

	/* 显示列表 */
	final void showListView() {
		emptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		orderList.setVisibility(View.VISIBLE);
	}

	/**
	 * 更新适配器
	 */
	final void updateAdapter() {
		// The first call creates the adapter and attaches it; later calls notify it and end the
		// pull-to-refresh animation.
		if (orderAdapter == null) {
			orderAdapter = new CustomOrderAdapter(this, orders);
			orderList.setAdapter(orderAdapter);
		} else {
			orderAdapter.notifyDataSetChanged();
			orderList.onRefreshComplete();
		}
	}

	/**
	 * 设置搜索监听器
	 */
	private void setupSearch() {
		searchEdit.addTextChangedListener(new CustomOrderSearchWatcher(this));
	}
	
	private void initViews() {
		// Injection happens here rather than in onCreate, so setContentView must already have run.
		ViewUtils.inject(this);
		titleText.setText("客户订单");
		orderList.setMode(Mode.BOTH);
		orderList.setOnRefreshListener(this);
		retryButton.setOnClickListener(new CustomOrderSearchClickListener(this));
		setupSearch();
	}

	/**
	 * A blank search field makes the search button do nothing; a non-blank one reloads from page 1
	 * filtered by that text.
	 */
	@Override
	@OnClick({ R.id.back,R.id.searchButton,R.id.backButton})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.backButton:
			/* 浮动按钮，点击事件。收起键盘 */
			KeyboardUtils.hideKeyboard(CustomOrderActivity.this);
			break;
		case R.id.searchButton:
			String condition = searchEdit.getText().toString();
			// isEmpty only rejects zero length, so text of only spaces is still sent as the name.
			if (!condition.isEmpty()) {
				// 如果 condition不为空
				pageNo = 1;
				orders.clear();
				loadOrders(condition);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_order_layout);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// The pending request is cancelled before the activity is torn down.
		if (requestHandler != null) {
			requestHandler.cancel();
			requestHandler = null;
		}
		super.onDestroy();
	}

	/**
	 * Only posts a code, 1 for pull-down and 2 for pull-up; CustomOrderHandler does the work.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		handler.sendEmptyMessage(2);
	}

	private Handler handler = new CustomOrderHandler(this);
	
	@Override
	protected void onStart() {
		// Full reload with no name filter each time the screen becomes visible.
		super.onStart();
		pageNo = 1;
		orders.clear();
		loadOrders("");
	}
}
