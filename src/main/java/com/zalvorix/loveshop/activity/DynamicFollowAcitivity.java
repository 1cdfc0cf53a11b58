/*
 * Shows the follow-up history for the customer record whose id arrives in the "scid" intent extra,
 * and lets the user post a new communication remark for it. Both actions send a JSON body with the
 * stored shop id to the customer service. Loading starts from initPreferences, and its reply goes
 * to DynamicFollowListCallback. The confirm button submits the remark, with its reply going to
 * DynamicFollowCallback. Each request's handler is kept so onDestroy can cancel whichever one is
 * still pending.
 */
package com.zalvorix.loveshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.CustomCommucation;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONStringer;

public class DynamicFollowAcitivity extends BaseActivity {
	@ViewInject(R.id.txt_base_title)
	TextView titleView;
	@ViewInject(R.id.txt_action_confirm)
	TextView confirmButton;
	@ViewInject(R.id.layout_contentview)
	LinearLayout contentLayout;//放动态数据项布局
	@ViewInject(R.id.edt_remark)
	EditText remarkEdit;
	
	Gson gson = new Gson();
	List<CustomCommucation> trackingList = new ArrayList<CustomCommucation>();
	
	
	private HttpHandler<String> trackingHandler = null;//动态跟进的请求
	private HttpHandler<String> remarkHandler = null;//提交并保存备注的请求
	
	private void initPreferences() {
		titleView.setText("动态跟进");
		
		// The shared confirm view in the title bar is relabelled and made visible; clicking it
		// submits the remark.
		confirmButton.setText("确定");
		confirmButton.setVisibility(View.VISIBLE);
		
		loadDynamicTracking();
	}
	
	private void submitRemark() {
		String remark = remarkEdit.getText().toString();
		// An empty remark shows a hint and sends nothing.
		if (!StringUtils.isNotEmpty(remark)) {
			ToastUtils.showShort(this, "请输入沟通内容");
			return;
		}
		
		RequestParams params = HttpHelper.getRequestParams();
		try {
			String body = new JSONStringer().object()
					.key("shopId").value(preferences.getString("shopId", ""))
					.key("userId").value(preferences.getString("userId", ""))
					.key("scid").value(getIntent().getIntExtra("scid", 0))
					.key("remark").value(remark)
					.endObject().toString();
			// JSON and encoding failures are only printed, so in those cases no request is sent.
			try {
				params.setBodyEntity(new StringEntity(body, "UTF-8"));
				remarkHandler = 
						HttpHelper.getHttpUtils().send(
								HttpMethod.POST, 
								"http://service.example/app/api/CustomerService/changeRemark", 
								params, 
								new DynamicFollowCallback(this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	final void loadDynamicTracking() {
		RequestParams params = HttpHelper.getRequestParams();
		try {
			String body = new JSONStringer().object()
					.key("shopId").value(preferences.getString("shopId", ""))
					.key("scid").value(getIntent().getIntExtra("scid", 0))
					.endObject().toString();
			try {
				params.setBodyEntity(new StringEntity(body, "UTF-8"));
				trackingHandler = 
						HttpHelper.getHttpUtils().send(
								HttpMethod.POST, 
								"http://service.example/app/api/CustomerService/getDynamicTracking", 
								params, 
								new DynamicFollowListCallback(this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@OnClick({R.id.btn_base_goback, R.id.txt_action_confirm})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_base_goback:
			finish();
			break;
		case R.id.txt_action_confirm:
			submitRemark();
			break;
		default:
			break;
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_follow);
        ViewUtils.inject(this);
        // initPreferences needs the injected views and starts the tracking load, so it runs after
        // injection.
        initPreferences();
    }

	@Override
	protected void onDestroy() {
		// Each handler stays null until its request is sent, hence the separate checks.
		if (trackingHandler != null) {
			trackingHandler.cancel();
		}
		if (remarkHandler != null) {
			remarkHandler.cancel();
		}
		super.onDestroy();
	}

}
