/*
 * Waiting screen after a payment that asks the server whether the shop's account is overdue. The
 * query is posted with the stored shopId once in onCreate and again on each back_myshop tap, and
 * PayStatusCallBack handles each reply. requestHandler keeps the latest request so that onDestroy
 * can cancel it.
 */
package com.zalvorix.loveshop.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.util.HttpHelper;

import org.apache.http.entity.StringEntity;
import org.json.JSONStringer;

/**
 * 到账等待界面
 * 
 */
public class PayWaittingActivity extends BaseActivity {
	/**
	 * Each query overwrites this field, so only the most recent one is cancelled in onDestroy.
	 */
	private HttpHandler<String> requestHandler = null;

	private void initPreferences() {
		requestOverdueStatus();
	}
	/**
	 * The body holds only shopId, and a missing value is sent as "0", as in {"shopId":"0"}.
	 */
	private void requestOverdueStatus(){
		RequestParams params = null;
		try {
			params = HttpHelper.getRequestParams();
			String json = new JSONStringer().object()
					.key("shopId")
					.value(preferences.getString("shopId", "0")).endObject()
					.toString();
			Log.i("info", "json==>" + json);
			StringEntity entity = new StringEntity(json, "UTF-8");
			params.setBodyEntity(entity);

			requestHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST,
					"http://api.shop.example/happyboss/api/userService/getIsOverdue",
					params, new PayStatusCallBack(this));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * back_myshop only sends the status query again. This method itself does not open another
	 * screen.
	 */
	@OnClick({ R.id.back, R.id.back_myshop })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.back_myshop:			
			requestOverdueStatus();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_waitting);
		ViewUtils.inject(this);
		
		initPreferences();
	}

	/**
	 * Cancels the latest status query before teardown.
	 */
	@Override
	public void onDestroy() {
		if (requestHandler != null) {
			requestHandler.cancel();
		}
		super.onDestroy();
	}

}
