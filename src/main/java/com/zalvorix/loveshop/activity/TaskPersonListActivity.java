/*
 * Screen for choosing task executors. On creation it posts shopId and userId to the user service,
 * with TaskPersonLoadCallBack handling the reply, and shows the users list through
 * TaskPersonAdapter. The right title action joins the selected users' ids and names into
 * comma-separated strings and returns them to the caller; with nothing selected it only shows a
 * toast asking for a choice.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONStringer;

public class TaskPersonListActivity extends BaseActivity{

	@ViewInject(R.id.title_view)
	TextView titleView;
	@ViewInject(R.id.user_list_view)
	ListView listView;
	@ViewInject(R.id.right_view)
	TextView rightTextView;

	private TaskPersonAdapter adapter = null;
	/**
	 * Created in initPreferences before the request is sent, so it is non-null by the time a click
	 * can reach confirmSelection.
	 */
	List<PersonItem> selectedUsers = null;
	List<PersonItem> users = new ArrayList<PersonItem>();
	private HttpHandler<String> requestHandler = null;
	

	private void initPreferences() {
		titleView.setText("");
		rightTextView.setText("");
		rightTextView.setVisibility(View.VISIBLE);

		selectedUsers = new ArrayList<PersonItem>();
		requestUsers();
	}

	/**
	 * The body is sent as UTF-8 JSON; any exception while building or sending ends the method
	 * without a request and without a log entry.
	 */
	private void requestUsers() {
		try {
			RequestParams params = HttpHelper.createParams();

			String json = new JSONStringer().object()
					.key("shopId").value(preferences.getString("shopId", ""))
					.key("userId").value(preferences.getString("userId", ""))
					.endObject().toString();
			params.setBodyEntity(new StringEntity(json, "UTF-8"));
			requestHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST,
					"http://shop.example/app/api/TaskService/getUsers", params,
					new TaskPersonLoadCallBack(this));

		} catch (Exception e) {

		}

	}
	
	/**
	 * Creates and attaches the adapter over users on first use; later calls only notify it, so
	 * users must be changed in place.
	 */
	final void refreshAdapter() {
		if (adapter == null) {
			adapter = new TaskPersonAdapter(this, TaskPersonListActivity.this, users);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Order follows selectedUsers. Example: two selected users with ids 3 and 8 and names A and B
	 * give users "3,8" and userNames "A,B"; the comma goes after every entry except the last.
	 */
	private void confirmSelection() {
		if (selectedUsers.size() > 0) {
			String users = "";
			String userNames = "";
			for (int i = 0; i < selectedUsers.size(); i++) {
				PersonItem item = selectedUsers.get(i);
				users += item.getUserId();
				userNames += item.getUserName();
				if (i < selectedUsers.size() - 1) {
					users += ",";
					userNames += ",";
				}
			}
			Intent intent = new Intent();
			intent.putExtra("users", users);
			intent.putExtra("userNames", userNames);
			// Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK, so the caller has to
			// check for 1.
			this.setResult(1, intent);
			finish();
		} else {
			ToastUtils.showShort(TaskPersonListActivity.this, "请选择执行人");
		}
	}

	@OnClick({ R.id.left_view, R.id.right_view })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_view:
			finish();
			break;
		case R.id.right_view:
			confirmSelection();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_person_list);
		ViewUtils.inject(this);
		initPreferences();
	}
	
}
