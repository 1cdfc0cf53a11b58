/*
 * Shows one shop's standardised daily operation checklist for a given date and uploads the ticked
 * items. init reads the date extra and calls requestEverydaySteering. That method prefers cached
 * JSON stored under the request URL and calls the server through requestEveryday only when online
 * with no cache; offline with no cache, it shows the error layout. parseSteeringData fills parents
 * and the list, and dayworkFlag decides whether the done button shows. requestSync gathers every
 * parent's selected children into one upload, sent with flag 1 from the done button or with flag 0
 * from onDestroy when the day is not yet done.
 */
package com.zalvorix.loveshop.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.SteeringParent;
import com.zalvorix.loveshop.util.CacheUtils;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * 日常运营标准化督查表
 */
public class EverydaySteeringActivity extends BaseActivity{
	
	@ViewInject(R.id.title)
	TextView titleView;//标题
	
	@ViewInject(R.id.submit)
	TextView doneView;//完成
	
	/**** listview布局 ****/
	@ViewInject(R.id.steering_listview)
	PullToRefreshListView listView;
	@ViewInject(R.id.empty_layout)
	LinearLayout emptyLayout;//空布局
	@ViewInject(R.id.error_layout)
	LinearLayout errorLayout;//错误布局
	@ViewInject(R.id.button_retry)
	Button retryButton;
	
	 
	/**
	 * Created on the first adapter() call and only notified after that.
	 */
	SteeringAdapter adapter = null;
	
	/**
	 * parseSteeringData appends to this list, so a second parse adds to the existing items rather
	 * than replacing them; requestSync reads the selections from it.
	 */
	List<SteeringParent> parents = new ArrayList<SteeringParent>();
	
	/**
	 * Holds whichever request was sent last, load or sync, so onDestroy cancels only that one.
	 */
	private HttpHandler<String> requestHandler;
	/**
	 * Cache key built from the endpoint with shopId and date appended as query text.
	 */
	private String requestUrl = "";
	private Gson gson  = new Gson();
	
	/**
	 * 0 means the day is not yet marked done and 1 means done; the server reply sets it, and the
	 * done button sets it to 1.
	 */
	int dayworkFlag = 0;
	
	private String date = "";
	
	Animation fadeInAnimation = null;
	Animation fadeOutAnimation = null;
	int widthSpec=View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	int heightSpec=View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_everyday_steering);
		
		ViewUtils.inject(this);
		
		init();
	}
	
	/**
	 * 解析日常运营标准化督查表
	 */
	final void parseSteeringData(String result) {
		try{
			
			JSONObject allObject = new JSONObject(result);
			
			JSONObject resultObject = allObject.optJSONObject("Result");
			
			// Any status other than Success leaves the views untouched; Error is only logged.
			if (allObject.optString("ResultStatus").equals("Success")) {

				/******** 是否排班 ********/
				dayworkFlag = resultObject.optInt("dayworkFlag");
				// Values other than 0 and 1 leave the done button as it was, and init leaves it
				// hidden.
				if (dayworkFlag == 0) {
					
					doneView.setVisibility(View.VISIBLE);//显示
					
				} else if (dayworkFlag == 1) {
					
					doneView.setVisibility(View.GONE);//隐藏
				
				}
				
				// The list field is read as a JSON string and mapped through a type token to
				// SteeringParent objects. A missing field gives an empty string, which Gson maps
				// to null; the check below handles that.
				List<SteeringParent> list = gson.fromJson(resultObject.optString("list"),
						new SteeringParentListToken(this).getType());
				if (list == null) {
					list = new ArrayList<SteeringParent>();
				}
				
				// Every parent starts unchecked with an empty selection, so selections are never
				// restored from server data.
				for(SteeringParent parent : list){
					
					parent.setChecked(false);
					parent.setSelAll(false);
					parent.setSelChilds(new ArrayList<>());
				}
				
				
				if (list != null && list.size() > 0) {
				
					/******** 显示ListView ********/
					showListView();
					
					//赋值
					parents.addAll(list);
					
				} else if(list == null || list.size() == 0){
					
					/*** 显示空布局 ***/
					showEmptyView();
				
				}
			
				// Runs in both the list case and the empty case, so the adapter is created or
				// refreshed either way.
				adapter();
			
			} else if (allObject.optString("ResultStatus").equals("Error")){
				
				Log.i("info", "Error");
	
			}
			
		}catch(Exception e){

			// Any failure, including a missing Result object, is only printed and leaves the
			// layouts as they were.
			e.printStackTrace();

		}
		
	}
	
	/****** 加载网络数据  *********/
	private void requestEveryday() {
		
		try{
			
			RequestParams params = HttpHelper.createParams();
			
			// The body is a JSON object holding shopId from preferences and dodate from the intent
			// extra.
			String json = new JSONStringer().object()
					.key("shopId").value(preferences.getString("shopId", ""))
					.key("dodate").value(date)
					.endObject().toString();
			
			Log.i("info", "json==>" + json);
			
			params.setBodyEntity(new StringEntity(json));
			
			String url = "http://shopserver.example/shopserver/api/supervisionService/getDayworkList";
			
			requestHandler = HttpHelper.getHttpUtils().send(
					
					HttpRequest.HttpMethod.POST,
					
					url,params,
					
					new EverydaySteeringCallback(this));
			
		}catch(Exception e){
			
			e.printStackTrace();
			
		}
		
		
		
	}
	/**
	 * 加载error布局
	 */
	final void showErrorView() {
		
		// The three show methods are exclusive: each one makes exactly one of the empty, error and
		// list layouts visible.
		emptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	
	}
	
	/**
	 * 加载empty布局
	 */
	private void showEmptyView() {
		
		emptyLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	
	}
	
	/**
	 * 加载list布局
	 */
	final void showListView() {
		
		emptyLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		
		listView.setVisibility(View.VISIBLE);
	
	}

	private void init() {
		
		//日常运营标准化督查表
		titleView.setText("日常运营标准化督查表");
		doneView.setText("完成");
		
		doneView.setVisibility(View.GONE);
		
		/******** 禁止下拉加载 ********/
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		
		/*********** 网络加载失败 **********/
		retryButton.setOnClickListener(new EverydaySteeringRefreshListener(this));
		
		if (getIntent() != null) {
			
			// getStringExtra returns null when the extra is absent, and that null replaces the
			// empty default.
			date = getIntent().getStringExtra("date");
		
		}
		
		
		/****** 网络数据 ******/
		requestEverydaySteering();

	}
	
	/*******************************
	 * 网络加载数据
	 *******************************/
	final void requestEverydaySteering() {
		
		//拼接Url地址
		requestUrl="http://shopserver.example/shopserver/api/supervisionService/getDayworkList"
				+"?shopId="+preferences.getString("shopId", "")
				+"&dodate="+date;

		// The cache is checked first in both branches; the network state only decides what happens
		// when the cache is empty.
		if (HttpHelper.isNetworkAvailable(this)) {
			
			String jsonData = CacheUtils.readCache(this, requestUrl, 1, "cache");
			
			if (StringUtils.isNotEmpty(jsonData)) {
				
				Log.i("info", "本地data===>" + jsonData);
				
				parseSteeringData(jsonData);
				
				Log.i("info", "有网==本地");
			
			} else {
				
				//加载网络数据
				requestEveryday();

			}
		
		} else {
			
			String jsonData = CacheUtils.readCache(this, requestUrl, 1, "cache");
			
			if (StringUtils.isNotEmpty(jsonData)) {
				
				parseSteeringData(jsonData);
				
				Log.i("info", "没网==本地");
			
			} else {
				
				showErrorView();

			}
		}
		
	}

	/**
	 * 同步员工督导数据
	 */
	private void requestSync() {
		
		try{
			
			// SteeringGroup's fields are used as they stand: id carries the shop id, name the user
			// id, theme the date and order the done flag.
			SteeringGroup steeringGroup = new SteeringGroup(this);
			
			steeringGroup.setId(preferences.getString("shopId", ""));
			steeringGroup.setName(preferences.getString("userId", ""));
			steeringGroup.setTheme(date);
			steeringGroup.setOrder(Integer.valueOf(dayworkFlag));
			
			// The selected children of every parent are flattened into one details list, in parent
			// order.
			for (SteeringParent parent : parents) {
					
				Log.i("info", "parent.getSelChilds()"+parent.getSelChilds().size());
				if (parent.getSelChilds() != null) {
					
					steeringGroup.getDetails().addAll(parent.getSelChilds());
					
				}
				
			}
			
			RequestParams params = HttpHelper.createParams();
			Log.i("info", "json==>" + steeringGroup.toString());
			
			// The body is the group's toString text, encoded as UTF-8.
			params.setBodyEntity(new StringEntity(steeringGroup.toString(),"utf-8"));
			
			String url = "http://shopserver.example/shopserver/api/supervisionService/addDaywork";
			
			requestHandler = HttpHelper.getHttpUtils().send(
					
					HttpRequest.HttpMethod.POST,
					
					url,
					
					params,
					
					new SteeringRequestCallback(this));
		
		}catch(Exception e){
			
			e.printStackTrace();
		}
		
	}
	
	public void adapter(){
		
		if (adapter == null) {
			
			adapter = new SteeringAdapter(this,this);
			listView.setAdapter(adapter);
		
		}else{
			
			adapter.notifyDataSetChanged();
		
		}
	}
	
	@OnClick({R.id.back,R.id.submit})
	public void onClick(View view) {
		
		switch (view.getId()) {
		
		case R.id.back://返回
		
			finish();
		
			break;
			
		case R.id.submit://是否完成
			
			// The flag is set before requestSync, so the upload already carries 1 and onDestroy
			// then skips its own sync.
			dayworkFlag = 1;
			
			requestSync();
			
			doneView.setVisibility(View.GONE);
			
			if (adapter != null) {
				
				adapter.notifyDataSetChanged();
			
			}
			
			break;
		
		default:
			
			break;
		
		}
		
	}

	@Override
	public void onDestroy() {
		
		if (requestHandler != null) {
			requestHandler.cancel();
		}
		
		// Leaving before marking the day done still uploads the current selections with flag 0;
		// this request is sent after the cancel above, so it is not itself cancelled.
		if (dayworkFlag == 0 && parents != null && parents.size() > 0) {//提交
			
			requestSync();
			
		}
		
		super.onDestroy();
	}
	
}
