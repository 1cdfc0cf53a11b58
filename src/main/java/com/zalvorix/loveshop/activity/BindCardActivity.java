/*
 * Binds a member card number, an activity card number or both to a customer. On start it asks the
 * card service for the shop's activities and keeps the id of the first one in activityId.
 * Submitting posts shop, user, that activity id, the "cusId" extra and both numbers. On status 1
 * it returns the bound number with result code 1 and closes. Both requests are kept so onDestroy
 * can cancel them.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.Card;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class BindCardActivity extends BaseActivity {
	
	@ViewInject(R.id.header_title)
	TextView titleView;
	
	@ViewInject(R.id.tv_header_operate)
	TextView submitView;
	
	@ViewInject(R.id.bind_card_type)
	Spinner cardTypeSpinner;

	@ViewInject(R.id.bind_card_no)
	EditText cardNoEdit;
	
	@ViewInject(R.id.bind_card_activity)
	EditText activityCardNoEdit;
	
	List<Card> cards = new ArrayList<Card>();
	
	ArrayAdapter<Card> cardAdapter = null;
	
	private HttpHandler<String> activityRequest = null;
	private HttpHandler<String> bindRequest = null;
	
	/**
	 * Stays 0 until getActivity answers with status 1, so a bind sent before then, or when no
	 * activity exists, carries activityId 0.
	 */
	int activityId = 0;
	
	Gson gson = new Gson();
	
	private void initPreferences(){
		titleView.setText("绑定卡号");
		submitView.setText("确定");
		submitView.setVisibility(View.VISIBLE);
		
		loadActivities();
	}
	
	/**
	 * Status 1 takes the id of the first element of "data". An empty array throws JSONException,
	 * which is caught and shown as a backend error. Statuses 2 to 4 show their own messages, and
	 * any other status is ignored.
	 */
	private void loadActivities(){
		RequestParams params = HttpHelper.getRequestParams();
		try {
			String json = new JSONStringer().object()
					.key("shopId").value(preferences.getString("shopId", ""))
					.endObject().toString();
			try {
				params.setBodyEntity(new StringEntity(json, "UTF-8"));
				activityRequest = HttpHelper.getHttpUtils().send(HttpMethod.POST, "http://api.example/service/api/CardService/getActivity", params, 
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								JSONObject jsonObj;
								try {
									jsonObj = new JSONObject(responseInfo.result);
									int status = jsonObj.getInt("status");							
									switch (status) {
									case 1:
										JSONArray data = jsonObj.getJSONArray("data");
										activityId = data.getJSONObject(0).getInt("id");
										Log.i("info","activityId====>"+activityId);
										break;
									case 2:
										ToastUtils.showShort(BindCardActivity.this, "您没有有效的活动");
										break;
									case 3:
										ToastUtils.showShort(BindCardActivity.this, "后台接口异常");
										break;
									case 4:
										ToastUtils.showShort(BindCardActivity.this, "操作异常");
										break;
									default:
										break;
									}
								} catch (JSONException e) {
									e.printStackTrace();
									ToastUtils.showShort(BindCardActivity.this, "后台接口异常");
								}
							}
							
							@Override
							public void onFailure(HttpException error, String msg) {
								ToastUtils.showShort(BindCardActivity.this, "load Activities onFailure");
							}
						});
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}		
			
	}
	
	/**
	 * Goes ahead when at least one of the two fields is filled; both numbers are always sent, and
	 * an empty one is sent as "".
	 */
	private void bindCard(){
		// Final so the response callback can read the submitted values.
		final String cardNo = cardNoEdit.getText().toString();
		final String activityCardNo = activityCardNoEdit.getText().toString();
		if(StringUtils.isNotEmpty(activityCardNo) || StringUtils.isNotEmpty(cardNo)){
			RequestParams params = HttpHelper.getRequestParams();
			try {
				String json = new JSONStringer().object()
						.key("shopId").value(preferences.getString("shopId", ""))
						.key("userId").value(preferences.getString("userId", ""))
						.key("activityId").value(activityId)
						.key("cusId").value(getIntent().getIntExtra("cusId", 0))
						.key("acrad").value(cardNo)
						.key("mcard").value(activityCardNo)
						.endObject().toString();
				try {
					params.setBodyEntity(new StringEntity(json, "UTF-8"));
					bindRequest = HttpHelper.getHttpUtils().send(HttpMethod.POST, "http://api.example/service/api/CardService/tieCard", params, 
							new RequestCallBack<String>() {
								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									try {
										JSONObject jsonObj = new JSONObject(responseInfo.result);
										int status = jsonObj.getInt("status");
										// Statuses 2 and 3 show the same messages: one toast per
										// filled field, so two toasts when both were entered.
										// Status 4 shows a generic error, and any other status
										// does nothing.
										switch(status){
										case 1:
											Intent intent = new Intent();
											// When both numbers were entered, the member card
											// number is the one returned to the caller.
											intent.putExtra("card", StringUtils.isNotEmpty(cardNo) ? cardNo : activityCardNo);
											BindCardActivity.this.setResult(1,intent);
											BindCardActivity.this.finish();
											break;
										case 2:
											if(StringUtils.isNotEmpty(activityCardNo)){
												String info = "活动卡绑定失败";
												ToastUtils.showShort(BindCardActivity.this, info);
											}
											if(StringUtils.isNotEmpty(cardNo)){
												String info = "会员卡绑定失败";
												ToastUtils.showShort(BindCardActivity.this, info);
											}
											break;
										case 3:
											if(StringUtils.isNotEmpty(activityCardNo)){
												String info = "活动卡绑定失败";
												ToastUtils.showShort(BindCardActivity.this, info);
											}
											if(StringUtils.isNotEmpty(cardNo)){
												String info = "会员卡绑定失败";
												ToastUtils.showShort(BindCardActivity.this, info);
											}											
											break;
										case 4:
											ToastUtils.showShort(BindCardActivity.this, "操作错误");
										}
									} catch (JSONException e) {
										e.printStackTrace();
										ToastUtils.showShort(BindCardActivity.this, "后台接口异常");
									}
								}
								
								@Override
								public void onFailure(HttpException error, String msg) {
									ToastUtils.showShort(BindCardActivity.this, "BindCard onFailure");
								}
							});
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			ToastUtils.showShort(BindCardActivity.this, "请输入会员卡号或活动卡号");
		}
	}
	
	@OnClick({R.id.btn_header_back,R.id.tv_header_operate})	
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.btn_header_back:
			finish();
			break;
		case R.id.tv_header_operate:
			bindCard();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_card);
		ViewUtils.inject(this);
		initPreferences();
	}
	
	@Override
	protected void onDestroy() {
		// Cancels both requests, whether each one finished or not.
		if (activityRequest != null) {
			activityRequest.cancel();
		}
		if (bindRequest != null) {
			bindRequest.cancel();
		}
		super.onDestroy();
	}
}
