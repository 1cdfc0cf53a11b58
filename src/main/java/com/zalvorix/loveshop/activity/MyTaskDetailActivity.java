/*
 * Shows one task assigned to the user and lets the title button advance its read state on the
 * server. onCreate binds the views. initPreferences then reads the state and infoId extras, labels
 * the button for the next step, prepares image options and posts the task id to load its details,
 * with the reply going to TaskDetailCallBack. A button tap posts the next state through
 * updateTaskState to TaskUpdateCallBack. onDestroy cancels either request if it is still running.
 */
package com.zalvorix.loveshop.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.util.HttpHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONStringer;

public class MyTaskDetailActivity extends BaseActivity {
	@ViewInject(R.id.title_view)
	TextView titleView;
	@ViewInject(R.id.title)
	TextView taskTitleText;
	@ViewInject(R.id.time)
	TextView taskTimeText;
	@ViewInject(R.id.desc)
	TextView taskDescText;
	@ViewInject(R.id.status)
	TextView taskStatusText;
	@ViewInject(R.id.image)
	ImageView taskImage;
	@ViewInject(R.id.right_text_button)
	TextView statusButton;

	int state = 0;// 0-待阅,1-已阅,2-结束
	/**
	 * Copied from the intent, but both request bodies read the extra again, so they carry the same
	 * value; it is 0 when the extra is missing.
	 */
	private int infoId = 0;
	private HttpHandler<String> loadHandler = null;
	private HttpHandler<String> updateHandler = null;
	DisplayImageOptions imageOptions = null;

	private void initPreferences() {
		titleView.setText("我的任务");
		statusButton.setVisibility(View.VISIBLE);
		if (getIntent() != null) {
			state = getIntent().getIntExtra("state", 0);
			infoId = getIntent().getIntExtra("infoId", 0);
		}
		// State 0 offers 已阅 and state 1 offers 完成. In state 2 the button is hidden, so no further
		// update can be sent. Any other value leaves the label from the layout.
		if (state == 0) {
			statusButton.setText("已阅");
		} else if (state == 1) {
			statusButton.setText("完成");
		} else if (state == 2) {
			statusButton.setVisibility(View.GONE);
		}
		initImageOptions();
		loadTaskInfo();
	}

	/**
	 * Every load stage shows the same placeholder. Images are scaled exactly to the view, decoded
	 * as RGB_565 and kept in neither the memory nor the disc cache, so each open fetches the image
	 * again.
	 */
	private void initImageOptions() {
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.goods_manage_default)
				.showImageForEmptyUri(R.drawable.goods_manage_default)
				.showImageOnFail(R.drawable.goods_manage_default)
				.resetViewBeforeLoading(true)
				.imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer())
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(false)
				.cacheOnDisc(false).build();
	}

	private void loadTaskInfo() {
		try {
			RequestParams requestParams = HttpHelper.createParams();
			JSONStringer jsonStringer = new JSONStringer();
			// The body is a single-member object, for example {"infoId":42}.
			String body = jsonStringer.object().key("infoId")
					.value(getIntent().getIntExtra("infoId", 0)).endObject()
					.toString();
			try {
				requestParams.setBodyEntity(new StringEntity(body, "UTF-8"));
				loadHandler = HttpHelper.getHttpUtils().send(
						HttpRequest.HttpMethod.POST,
						"http://shop.example/app/api/TaskService/getTaskinfo",
						requestParams, new TaskDetailCallBack(this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void updateTaskState() {
		// Maps 0 to 1 and 1 to 2; any other state, including 2, maps to 0. The state field itself
		// is not changed here.
		int newState = state == 0 ? 1 : (state == 1 ? 2 : 0);
		RequestParams requestParams = HttpHelper.createParams();
		try {
			JSONStringer jsonStringer = new JSONStringer();
			// With state 1 and infoId 42 the body is {"infoId":42,"state":2}.
			String body = jsonStringer.object()
					.key("infoId")
					.value(getIntent().getIntExtra("infoId", 0))
					.key("state").value(newState).endObject().toString();
			try {
				requestParams.setBodyEntity(new StringEntity(body, "UTF-8"));
				updateHandler = HttpHelper.getHttpUtils().send(
						HttpRequest.HttpMethod.POST,
						"http://shop.example/app/api/TaskService/upState",
						requestParams, new TaskUpdateCallBack(this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@OnClick({ R.id.left_button, R.id.right_text_button })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.right_text_button:
			updateTaskState();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_task_detail);
		// Injection must come before initPreferences, which sets text on the injected views.
		ViewUtils.inject(this);
		initPreferences();
	}

	@Override
	protected void onDestroy() {
		// Either handler is still null if its request was never sent, and then there is nothing to
		// cancel.
		if (loadHandler != null) {
			loadHandler.cancel();
		}
		if (updateHandler != null) {
			updateHandler.cancel();
		}
		super.onDestroy();
	}
}
