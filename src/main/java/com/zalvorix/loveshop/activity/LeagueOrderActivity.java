/*
 * Shows an alliance contribution order list for one activity. After injecting views and turning
 * off pull-to-refresh, onCreate sends a single POST. The request carries the shop id from
 * preferences plus the actId, starTime, selectTime and isSum extras from the launching intent, as
 * a UTF-8 JSON body. The response goes to LeagueOrderRequestCallback, which receives this
 * activity.
 */
package com.zalvorix.loveshop.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.adapter.LeagueOrderAdapter;
import com.zalvorix.loveshop.model.LeagueOrder;
import com.zalvorix.loveshop.util.HttpHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONStringer;

public class LeagueOrderActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.navigation_title_text)
	TextView titleText;
	@ViewInject(R.id.league_order_list_view)
	PullToRefreshListView listView;
	
	LeagueOrderAdapter orderAdapter;
	List<LeagueOrder> orders = new ArrayList<LeagueOrder>();
	/**
	 * Holds the pending request returned by send.
	 */
	private HttpHandler<String> requestHandler = null;
	Gson gson = new Gson();
	DisplayImageOptions imageOptions = null;
	@Override
	@OnClick(R.id.league_order_back_btn)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.league_order_back_btn:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_league_order);
		initPreferences();
	}
	
	private void initPreferences() {
		// Must come before titleText is used on the next line.
		ViewUtils.inject(this);
		titleText.setText("联盟贡献单");
		// With pulling disabled, the list is requested only once, at creation.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		requestOrders();
	}

	private void requestOrders() {
		// The caller must pass these extras. getInt returns 0 for a missing key, and getString
		// returns null, which is then written into the JSON.
		Bundle bundle=getIntent().getExtras();
		RequestParams params = HttpHelper.createRequestParams();
        try {
        	JSONStringer jsonString = new JSONStringer();
        	 // Produces one object, for example
        	 // {"shopId":"s1","id":3,"starTime":...,"selectTime":...,"isSum":1}, with keys spelled
        	 // as the server expects.
        	 String json = jsonString.object()
		               .key("shopId").value(preferences.getString("shopId", ""))
		               .key("id").value(bundle.getInt("actId"))
		               .key("starTime").value(bundle.getString("starTime"))
		               .key("selectTime").value(bundle.getString("selectTime"))
		               .key("isSum").value(bundle.getInt("isSum"))
		               .endObject().toString();
           Log.d("myString",json);
           
            // UTF-8 is given explicitly so non-ASCII values in the body are encoded that way.
            params.setBodyEntity(new StringEntity(json,"UTF-8"));
            requestHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST,
            		"http://server.example/shop/api/achievementService/getContributeOrder", params, new LeagueOrderRequestCallback(LeagueOrderActivity.this));
           
           
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
	}
}
