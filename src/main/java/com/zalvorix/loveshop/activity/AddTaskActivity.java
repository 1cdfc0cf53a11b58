/*
 * Lets the user publish a task by choosing a date, choosing the people who will do it and typing
 * the content. Today's date seeds a DateDialog, and the person list screen is opened for a result
 * whose extras fill users and the label. The header action calls releaseTask, which checks date,
 * users and content, posts them as JSON and closes the screen when the reply status is 1. The one
 * pending post is kept so onDestroy can cancel it.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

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
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;
import com.zalvorix.loveshop.view.dialog.DateDialog;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class AddTaskActivity extends BaseActivity{

	@ViewInject(R.id.add_task_date)
	TextView dateView;
	
	@ViewInject(R.id.add_task_person)
	TextView personView;
	
	@ViewInject(R.id.add_task_content)
	EditText contentEdit;
	
	@ViewInject(R.id.header_title)
	TextView titleView;
	
	@ViewInject(R.id.tv_header_operate)
	TextView submitView;

	/**
	 * Package-visible and empty until something assigns it; releaseTask will not post while it is
	 * empty.
	 */
	String date = "";
	/**
	 * Set only from the "users" extra returned by the person list, and sent unchanged in the
	 * request body.
	 */
	private String users = "";
	/**
	 * Kept so onDestroy can cancel a post that is still running when the screen closes.
	 */
	private HttpHandler<String> requestHandler = null;
	
	private void initPreferences(){
		titleView.setText("任务");
		submitView.setText("发布");
		submitView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * true dims the whole window to 0.8 opacity while a dialog is in front, and false restores
	 * full opacity.
	 */
	void setWindowAlpha(boolean alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha ? 0.8f : 1.0f;
		getWindow().setAttributes(lp);
	}

	/**
	 * Returns five ints, so unused slots stay 0. With a non-empty separator it splits and parses
	 * each piece in order: "7-3-12" with "-" gives {7,3,12,0,0}. More than five pieces overflow
	 * the array, and a non-numeric piece throws NumberFormatException. An empty separator instead
	 * reads fixed character ranges 0-4, 5-7 and 8-10, which match the year, month and day digits
	 * of the "yyyy年MM月dd日" pattern used in showDatePicker.
	 */
	public static int[] parseDateParts(String dateStr, String seperator) {
		int[] parts = new int[5];
		if (!"".equals(seperator) && dateStr != null && dateStr.length() > 0) {
			String[] items = dateStr.split(seperator);
			int index = 0;
			for (String item : items) {
				parts[index] = Integer.valueOf(item);
				index++;
			}
		} else {
			parts[0] = Integer.valueOf(dateStr.substring(0, 4));
			parts[1] = Integer.valueOf(dateStr.substring(5, 7));
			parts[2] = Integer.valueOf(dateStr.substring(8, 10));
		}
		return parts;
	}
	
	/**
	 * Passes today's year, month and day plus the screen size to a centered DateDialog that can be
	 * cancelled.
	 */
	private void showDatePicker() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		setWindowAlpha(true);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		String curDate = format.format(new Date());
		Log.d("curDate", curDate);
		if (curDate != null && !"".equals(curDate)) {

		} else {
			curDate = format.format(new Date());
		}
		// The empty separator selects the fixed-position branch, which only works because curDate
		// uses the pattern on the line above.
		int dateParts[] = parseDateParts(curDate, "");
		Log.d("day", dateParts[2] + "");

		DateDialog dateDialog = new DateDialog(this, new AddTaskDateListener(this), dateParts[0], dateParts[1], dateParts[2], width, height,"设置日期",1,true);

		dateDialog.getWindow().setGravity(Gravity.CENTER);
		dateDialog.setCancelable(true);
		dateDialog.setCanceledOnTouchOutside(true);
		dateDialog.show();
		// The dismiss listener is attached after show() and receives this activity.
		dateDialog.setOnDismissListener(new AddTaskDismissListener(this));

	}
	
	/**
	 * Checks date, then users, then content; the first empty one shows its prompt and stops, so at
	 * most one prompt appears. userId falls back to "" when it is not in preferences. A reply with
	 * status 1 closes the screen. Any other status only toasts the server's msg, and a reply that
	 * is not JSON is just logged.
	 */
	private void releaseTask(){
		String content = contentEdit.getText().toString();
		if(!StringUtils.isNotEmpty(date)){
			ToastUtils.showShort(this, "请选择日期");
			return;
		}
		if(!StringUtils.isNotEmpty(users)){
			ToastUtils.showShort(this, "请选择执行人员");
			return;
		}
		if(!StringUtils.isNotEmpty(content)){
			ToastUtils.showShort(this, "请输入内容");
			return;
		}
		
		RequestParams params = HttpHelper.getRequestParams();
		String json;
		try {
			json = new JSONStringer().object().key("userId")
					.value(preferences.getString("userId", ""))
					.key("content").value(content).key("users").value(users)
					.key("date").value(date)
					.endObject().toString();
	
				try {
					// The UTF-8 charset keeps Chinese content intact in the body; the checked
					// encoding exception is only logged.
					params.setBodyEntity(new StringEntity(json, "UTF-8"));
					requestHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST, "http://api.example/service/api/TaskService/releaseTask", params, 
							new RequestCallBack<String>() {
								@Override
								public void onSuccess(ResponseInfo<String> responseInfo) {
									try {
										JSONObject jsonObj = new JSONObject(responseInfo.result);
										int status = jsonObj.getInt("status");
										String msg = jsonObj.getString("msg");
										ToastUtils.showShort(AddTaskActivity.this, msg);
										if(status==1){
											finish();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								
								@Override
								public void onFailure(HttpException error, String msg) {
									ToastUtils.showShort(AddTaskActivity.this, "请检查您的网络");
									
								}
							});
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent intent){
		// Switches on the result code, not the request code: result 1 means the person list
		// returned a selection and carries both extras. Any other result, such as a cancel, leaves
		// the current selection as it was.
		switch (resultCode) {
		case 1:
			String plist = intent.getStringExtra("userNames");
			personView.setText(plist);
			personView.setVisibility(View.VISIBLE);
			users = intent.getStringExtra("users");
			break;

		default:
			break;
		}
	}
	
	@OnClick({R.id.btn_header_back,R.id.ll_date,R.id.ll_person,R.id.tv_header_operate})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.btn_header_back:
			finish();
			break;
		case R.id.ll_date:
			showDatePicker();
			break;
		case R.id.ll_person:
			Intent personIntent = new Intent();
			personIntent.setClass(this, TaskPersonListActivity.class);
			// Request code 1; onActivityResult looks only at the result code.
			startActivityForResult(personIntent,1);
			break;
		case R.id.tv_header_operate:
			releaseTask();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_task);
		// Injection must follow setContentView so the annotated views exist before initPreferences
		// sets their text.
		ViewUtils.inject(this);
		initPreferences();
	}
	
	@Override
	protected void onDestroy() {
		// Cancels before super.onDestroy so the callback does not run against a finished screen.
		if(requestHandler!=null){
			requestHandler.cancel();
		}
		super.onDestroy();
	}
	
}
