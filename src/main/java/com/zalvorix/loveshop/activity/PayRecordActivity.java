/*
 * Recharge history screen. onStart posts userId and shopId on every return to the foreground, and
 * PayRecordCallBack handles the reply. initPreferences creates the list adapter over records on
 * its first call and afterwards only notifies it. The show* methods each make exactly one of
 * loading, empty or list visible. Pull-to-refresh is disabled, and the recharge button opens
 * PayActivity with fromType 2.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.adapter.PayItemAdapter;
import com.zalvorix.loveshop.model.PayItem;
import com.zalvorix.loveshop.util.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONStringer;

/**
 * 充值记录界面
 * 
 */
public class PayRecordActivity extends BaseActivity {
	@ViewInject(R.id.title)
	TextView titleView;
	@ViewInject(R.id.list)
	PullToRefreshListView listView;
	@ViewInject(R.id.loading_layout)
	LinearLayout loadingLayout;
	@ViewInject(R.id.empty_layout)
	LinearLayout emptyLayout;
	@ViewInject(R.id.change_shop)
	TextView rechargeButton;

	/**
	 * Overwritten by each loadRecords call, which means each onStart.
	 */
	private HttpHandler<String> requestHandler = null;

	Gson gson = new Gson();

	PayItemAdapter adapter = null;
	/**
	 * The list the adapter is built from.
	 */
	List<PayItem> records = new ArrayList<PayItem>();

	/**
	 * With no stored IDs, the body is {"userId":"0","shopId":"0"}.
	 */
	private void loadRecords(String tip) {
		RequestParams params = null;
		try {
			params = HttpHelper.getRequestParams();
			String json = new JSONStringer().object()
					.key("userId")
					.value(preferences.getString("userId", "0"))
					.key("shopId")
					.value(preferences.getString("shopId", "0"))
					.endObject().toString();
			Log.i("info", "json==>" + json);
			StringEntity entity = new StringEntity(json);
			params.setBodyEntity(entity);

			requestHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST,
					"http://api.shop.example/happyboss/api/AlipayService/getOrderList",
					params, new PayRecordCallBack(this));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Shows only the list and hides the loading and empty layouts.
	 */
	final void showListView() {
		loadingLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows only the empty layout.
	 */
	final void showEmptyView() {
		loadingLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	/**
	 * Shows only the loading layout.
	 */
	final void showLoadingView() {
		loadingLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	}

	/**
	 * The first call creates the adapter from records and attaches it to the list. Every later
	 * call only notifies the existing adapter.
	 */
	public void initPreferences() {
		if (adapter == null) {
			records.size();
			adapter = new PayItemAdapter(this, records);
			listView.setAdapter(adapter);
		} else {
			Log.i("info", "刷新数据");
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The change_shop view is labelled "充值" in onCreate and acts as the recharge button here.
	 */
	@OnClick({ R.id.back, R.id.change_shop })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.change_shop:
			// fromType 2 makes PayActivity show its back button and the arrival-delay hint instead
			// of the expiry hint.
			startActivity(new Intent(this, PayActivity.class).putExtra("fromType", 2));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_record);
		ViewUtils.inject(this);
		titleView.setText("充值记录");
		rechargeButton.setText("充值");
		rechargeButton.setVisibility(View.VISIBLE);
		// DISABLED turns off both pull directions, so the list refreshes only through onStart.
		listView.setMode(Mode.DISABLED);
	}

	/**
	 * Because loading happens in onStart, coming back from PayActivity queries the records again.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		Log.i("info", "PayRecordActivity=>onStart");
		loadRecords("");
	}
}
