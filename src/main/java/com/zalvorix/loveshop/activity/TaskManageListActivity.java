/*
 * Task management screen that lists tasks for one state code chosen in a radio group, with a swipe
 * menu on each row. loadTasks builds a URL from userId and state, uses it as a cache key and
 * prefers cached data, falling back to a POST request on a cache miss. parseTaskList fills the
 * shared tasks list and decides which of the list, empty and error layouts is visible. The two
 * request handles are kept so onDestroy can cancel work still in flight.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.Task;
import com.zalvorix.loveshop.util.CacheUtils;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;
import com.zalvorix.loveshop.view.swipeview.SwipeMenuListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.json.JSONStringer;

public class TaskManageListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

	@ViewInject(R.id.title_view)
	TextView titleView;
	@ViewInject(R.id.right_view)
	TextView rightTextView;
	@ViewInject(R.id.task_list)
	SwipeMenuListView taskListView;
	@ViewInject(R.id.no_data_layout)
	LinearLayout noDataLayout;
	@ViewInject(R.id.error_layout)
	LinearLayout errorLayout;
	@ViewInject(R.id.action_button)
	Button actionButton;
	@ViewInject(R.id.rg_menu_state)
	private RadioGroup filterGroup;

	/**
	 * Single list instance, refilled in place by parseTaskList rather than replaced.
	 */
	List<Task> tasks = new ArrayList<Task>();
	private TaskManageAdapter adapter = null;
	/**
	 * State code sent with every task request: "1" for the in-use tab, "0" for finished and "2"
	 * for invalid, set in onCheckedChanged.
	 */
	String state = "1";
	
	/**
	 * Rebuilt by loadTasks on every call; because it embeds userId and state, each user and tab
	 * has its own cache entry.
	 */
	private String requestUrl = "";
	private Gson gson = new Gson();
	
	/**
	 * Handles of the latest load and delete requests; each new request overwrites the previous
	 * handle.
	 */
	private HttpHandler<String> loadHandler = null;
	private HttpHandler<String> deleteHandler = null;

	/**
	 * Sets up the title, the right action, the filter and click listeners and the swipe menu, then
	 * loads the first tab; it needs the injected views, so it runs after ViewUtils.inject.
	 */
	private void initPreferences() {
		titleView.setText("");
		rightTextView.setText("");
		rightTextView.setVisibility(View.VISIBLE);
		filterGroup.setOnCheckedChangeListener(this);
		
		actionButton.setOnClickListener(new TaskManageListClickListener(this));
		
		initMenu();
		loadTasks();
		
		taskListView.setOnItemClickListener(new TaskManageItemClickListener(this));
	}
	
	/**
	 * Posts the id of the task at position to the delete service, with TaskManageResultCallBack
	 * handling the reply; position must be a valid index into tasks. An exception while building
	 * the body or sending is only printed, so no request goes out.
	 */
	void deleteTask(final int position) {
		try {
			RequestParams params = HttpHelper.createParams();

			String json = new JSONStringer().object()
					.key("")
					.value(tasks.get(position).getId()).endObject()
					.toString();
			Log.i("info", "json==>" + json);
			params.setBodyEntity(new StringEntity(json));
			deleteHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST, "http://shop.example/app/api/TaskService/deTask",
					params, new TaskManageResultCallBack(this));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Expects a JSON object with ResultStatus and, on success, a Result string holding the task
	 * array. A non-empty list shows the list view, replaces the contents of tasks and refreshes
	 * the adapter; a null or empty list shows the no-data view; any other status shows the
	 * app_fail toast. Parse errors are only printed and leave the views unchanged.
	 */
	final void parseTaskList(String data) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			String status = jsonObject.optString("ResultStatus");

			if (status.equals("Success")) {
				String result = jsonObject.optString("Result");
				Type type = new TaskManageListTypeToken(this).getType();
				List<Task> list = gson.fromJson(result, type);
				if (null != list && list.size() > 0) {
					showTaskList();
					// tasks is cleared only when the new data is non-empty, so an empty response
					// keeps the old entries behind the no-data view.
					tasks.clear();
					tasks.addAll(list);
					refreshAdapter();
				} else if (null == list || list.size() == 0) {
					showNoDataView();
				}
			} else {
				ToastUtils.showShort(TaskManageListActivity.this,
						getString(R.string.app_fail));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Installs the swipe-menu creator and the menu-item click listener on the task list.
	 */
	private void initMenu() {
		TaskManageSwipeMenuCreator creator = new TaskManageSwipeMenuCreator(this);
		taskListView.setMenuCreator(creator);
		// listen for menu item clicks
		taskListView.setOnMenuItemClickListener(new TaskManageMenuItemClickListener(this));
	}
	
	/**
	 * The cache is read first in both branches. Online, non-empty cached data is parsed and no
	 * request is made; only a cache miss calls requestTasks. Offline, a cache miss shows the error
	 * view.
	 */
	final void loadTasks() {
		requestUrl = "http://shop.example/app/api/TaskService/TaskManager?userId="
				+ preferences.getString("userId", "") + "&state=" + state;
		if (HttpHelper.isNetworkAvailable(this)) {
			String data = CacheUtils.readCache(this, requestUrl,
					1, "cache");
			if (StringUtils.isNotEmpty(data)) {
				Log.i("info", "本地data===>" + data);
				parseTaskList(data);
				Log.i("info", "");
			} else {

				requestTasks();
			}
		} else {
			// 没有网络 取本地缓存
			String data = CacheUtils.readCache(this, requestUrl,
					1, "cache");
			if (StringUtils.isNotEmpty(data)) {
				parseTaskList(data);
				Log.i("info", "");
			} else {
				showErrorView();
			}
		}
	}
	
	/**
	 * Sends userId and state as a JSON body, for example {"userId":"u7","state":"1"}, with
	 * TaskManageListCallBack handling the reply; exceptions are only printed.
	 */
	private void requestTasks() {
		try {
			RequestParams params = HttpHelper.createParams();

			String json = new JSONStringer().object()
					.key("userId")
					.value(preferences.getString("userId", ""))
					.key("state")
					.value(state).endObject()
					.toString();
			Log.i("info", "json==>" + json);
			params.setBodyEntity(new StringEntity(json));
			// Each call overwrites loadHandler, so only the latest load can be cancelled in
			// onDestroy.
			loadHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST, "http://shop.example/app/api/TaskService/TaskManager",
					params, new TaskManageListCallBack(this));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each of these three view methods makes exactly one of the error, no-data and list views
	 * visible and hides the other two.
	 */
	final void showErrorView() {
		noDataLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		taskListView.setVisibility(View.GONE);
	}
	
	private void showNoDataView() {
		noDataLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		taskListView.setVisibility(View.GONE);
	}
	
	final void showTaskList() {
		noDataLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		taskListView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Creates and attaches the adapter on first use; later calls only notify it.
	 */
	final void refreshAdapter() {
		if (adapter == null) {
			adapter = new TaskManageAdapter(this);
			taskListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reads the group's checked id rather than checkedId, maps the tab to a state code and
	 * reloads, and unknown ids change nothing. Example: checking rb_menu_finish sets state to "0",
	 * so loadTasks reads and caches under a URL ending in state=0.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getCheckedRadioButtonId()) {
		case R.id.rb_menu_inuse:
			state = "1";
			loadTasks();
			break;
		case R.id.rb_menu_finish:
			state = "0";
			loadTasks();
			break;
		case R.id.rb_menu_invalid:
			state = "2";
			loadTasks();
			break;
		default:
			break;
		}
	}

	/**
	 * The left view closes the screen; the right view starts AddTaskActivity without asking for a
	 * result.
	 */
	@OnClick({ R.id.left_view, R.id.right_view })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_view:
			finish();
			break;
		case R.id.right_view:
			Intent intent = new Intent();
			intent.setClass(TaskManageListActivity.this,
					AddTaskActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_manage_list);
		// Injection must come before initPreferences, which uses the injected views.
		ViewUtils.inject(this);
		initPreferences();
	}
	
	@Override
	protected void onDestroy() {
		// Any pending load or delete request is cancelled before the activity is destroyed.
		if (loadHandler != null) {
			loadHandler.cancel();
		}
		if (deleteHandler != null) {
			deleteHandler.cancel();
		}
		super.onDestroy();
	}

}
