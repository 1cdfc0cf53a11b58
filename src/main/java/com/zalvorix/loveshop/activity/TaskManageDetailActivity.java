/*
 * Shows one task: the date from the "comDate" extra is the title and the "content" extra is the
 * body. It then POSTs the task's "id" to the TaskManagerinfo endpoint, whose response goes to
 * TaskManageDetailCallback. The call order is onCreate, injection, initPreferences, then
 * loadDetail. onDestroy cancels any pending request.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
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
import com.zalvorix.loveshop.model.Person;
import com.zalvorix.loveshop.util.HttpHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONStringer;

public class TaskManageDetailActivity extends BaseActivity {
	@ViewInject(R.id.page_title)
	TextView dateView;
	@ViewInject(R.id.single_common_detail)
	TextView contentView;
	@ViewInject(R.id.task_content)
	LinearLayout contentLayout;
	private HttpHandler<String> requestHandler = null;
	

	DisplayImageOptions displayOptions = null;
	
	List<Person> persons = new ArrayList<Person>();
	
	Gson gson = new Gson();
	
	private int taskId = 0;
	
	/**
	 * The extras must be read before loadDetail, because the request body uses taskId. A missing
	 * "id" sends 0.
	 */
	private void initPreferences() {
		if(getIntent()!=null) {
			Intent intent = getIntent();//获取传来的intent对象
			dateView.setText(intent.getStringExtra("comDate"));
			taskId = intent.getIntExtra("id", 0);
			contentView.setText(intent.getStringExtra("content"));
		}
		buildDisplayOptions();
		loadDetail();
	}
	
	/**
	 * The placeholder also shows while loading. Images are scaled EXACTLY, decoded as RGB_565 and
	 * never cached, in memory or on disc.
	 */
	private void buildDisplayOptions(){
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		displayOptions = builder.showImageOnLoading(R.drawable.img_default_online)
				.showImageForEmptyUri(R.drawable.img_default_online)
				.showImageOnFail(R.drawable.img_default_online)
				.resetViewBeforeLoading(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer())
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(false).cacheOnDisc(false)
				.build();
	}
	
	/**
	 * Sends {"id":taskId} as a UTF-8 body. A JSONException or UnsupportedEncodingException is
	 * printed and no request is sent.
	 */
	private void loadDetail() {
		RequestParams params = HttpHelper.createRequestParams();
		JSONStringer json;
		try {
			json = new JSONStringer().object()
				 .key("id").value(taskId)
				 .endObject();
			try {
				params.setBodyEntity(new StringEntity(json.toString(),"UTF-8"));
				requestHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST, "http://shop.example/app/api/TaskService/TaskManagerinfo", params, new TaskManageDetailCallback(this));
			} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	@OnClick({R.id.page_close_btn})
	public void onClick(View v) {
		switch(v.getId()) {
        case R.id.page_close_btn:
		    finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.single_common_detail);
		ViewUtils.inject(this);
		initPreferences();
	}
	
	@Override
	protected void onDestroy() {
		// requestHandler stays null if loadDetail failed before sending, hence the check.
		if(requestHandler!=null) {
			requestHandler.cancel();
		}
		super.onDestroy();
	}
	
}
