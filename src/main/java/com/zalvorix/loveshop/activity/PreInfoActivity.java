package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.util.HttpHelper;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Entry screen that asks the server for the shop's total number and moves on to MainActivity when
 * start is pressed.
 */
public class PreInfoActivity extends BaseActivity {
	
	@ViewInject(R.id.total_number_text)
	TextView totalNumberText;
	
	@ViewInject(R.id.day_number_text)
	TextView dayNumberText;
	
	@ViewInject(R.id.month_number_text)
	TextView monthNumberText;
	
	private HttpHandler<String> requestHandler = null;
	
	private void initPreferences() {
		requestTotalNumber();
	}
	
	private void requestTotalNumber() {
		
		try {
			RequestParams params = HttpHelper.createJsonParams();
			
			JSONStringer body = null;
			String json;
			
			body = new JSONStringer();
			
			// The body is a one-key JSON object; with no shopId in preferences it sends
			// {"shopId":""} rather than failing.
			json = body.object()
	                .key("shopId").value(preferences.getString("shopId", ""))
	                .endObject().toString();
			
			Log.i("info", "myString==>"+json);
			try {
				// The body is sent as UTF-8, and PreInfoCallBack handles the reply later;
				// requestHandler keeps the pending request.
				params.setBodyEntity(new StringEntity(json, "UTF-8"));
				requestHandler = HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST, "http://server.example/shopapi/api/SalesService/getTotalnumber", params, new PreInfoCallBack(this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@OnClick({R.id.start_button})
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.start_button:
			intent = new Intent();
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			// finish drops this screen, so Back from MainActivity does not return here.
			finish();
			break;
			
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_info);

		ViewUtils.inject(this);
		
		initPreferences();
	}
}
