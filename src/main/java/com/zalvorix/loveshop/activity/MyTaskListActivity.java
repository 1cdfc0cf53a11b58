/*
 * Shows the signed-in user's tasks in a pull-to-refresh list that is fetched page by page from a
 * POST service. onCreate sets the layout, injects the views and then calls initPreferences.
 * initPreferences wires the list, tab group and button listeners and requests the first page with
 * state 0. A pull-down resets pageNo to 1 and empties tasks before loading again. A pull-up raises
 * pageNo and keeps the loaded tasks. The response goes to TaskListCallBack. refreshList builds the
 * adapter over tasks once and afterwards only notifies it, and the show* methods switch which of
 * the three views is visible.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.adapter.TaskAdapter;
import com.zalvorix.loveshop.model.Task;
import com.zalvorix.loveshop.util.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONStringer;

/**
 * 处理我的任务页面
 * 
 */
public class MyTaskListActivity extends BaseActivity implements
		OnRefreshListener2<ListView> {
	/**
	 * These fields are filled by ViewUtils.inject in onCreate and stay null until then, so nothing
	 * may touch them before injection.
	 */
	@ViewInject(R.id.tab_group)
	RadioGroup tabGroup;
	@ViewInject(R.id.title)
	TextView titleView;
	@ViewInject(R.id.task_list)
	PullToRefreshListView listView;
	@ViewInject(R.id.loading_layout)
	LinearLayout loadingLayout;
	@ViewInject(R.id.empty_layout)
	LinearLayout emptyLayout;
	@ViewInject(R.id.load)
	Button actionButton;

	/**
	 * The list behind the adapter. It is cleared before a pull-down reload and before a
	 * result-code-1 reload, and a pull-up leaves it as it is.
	 */
	List<Task> tasks = new ArrayList<Task>();
	private TaskAdapter adapter = null;

	/**
	 * Each loadTasks call overwrites this field, so onDestroy can cancel only the most recent
	 * request.
	 */
	private HttpHandler<String> requestHandler = null;
	/**
	 * The filter value that both pull handlers send. It starts at 0, which matches the first load
	 * in initPreferences.
	 */
	int state = 0;
	/**
	 * The 1-based page sent with each request. Pull-down resets it to 1 and pull-up increments it
	 * before sending, so two pull-ups after the first load request pageNo 3 with pageSize 10.
	 */
	int pageNo = 1;
	private int pageSize = 10;

	/**
	 * Both pull handlers post message 1 to this handler before they start a load.
	 */
	private Handler handler = new TaskListHandler(this);

	/**
	 * Mode.BOTH enables both pull directions, so both OnRefreshListener2 callbacks can fire. The
	 * listeners are attached before the first load is sent.
	 */
	private void initPreferences() {
		titleView.setText("我的任务");
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(new TaskItemClickListener(this));
		tabGroup.setOnCheckedChangeListener(new TaskFilterCheckedListener(this));
		actionButton.setOnClickListener(new TaskRefreshClickListener(this));
		loadTasks(0);
	}

	/**
	 * Sends the filter given as the argument, which shadows the state field. The field itself is
	 * not changed here.
	 */
	void loadTasks(int state) {
		RequestParams params = null;
		try {
			params = HttpHelper.getRequestParams();
			// For userId "u1", state 0 and pageNo 2, the body is
			// {"userId":"u1","state":0,"pageNo":2,"pageSize":10}. A missing userId is sent as an
			// empty string.
			String json = new JSONStringer().object()
					.key("userId")
					.value(preferences.getString("userId", ""))
					.key("state").value(state)
					.key("pageNo").value(pageNo).key("pageSize").value(pageSize)
					.endObject().toString();
			// UTF-8 is named explicitly because StringEntity would otherwise use ISO-8859-1, which
			// cannot carry non-Latin characters.
			StringEntity entity = new StringEntity(json, "UTF-8");
			params.setBodyEntity(entity);

			requestHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST,
					"http://api.shop.example/happyboss/api/TaskService/getMylist",
					params, new TaskListCallBack(this));
		} catch (Exception e1) {
		}
	}

	/**
	 * The first call creates the adapter from tasks and attaches it. Later calls only tell the
	 * existing adapter that its data changed.
	 */
	final void refreshList() {
		if (adapter == null) {
			adapter = new TaskAdapter(this, tasks);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	final void showLoading() {
		loadingLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	final void showEmpty() {
		loadingLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	}

	/**
	 * Hides both placeholder layouts and shows only the list.
	 */
	final void showList() {
		loadingLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * data is read without a null check, so any screen that returns result code 1 must also return
	 * an Intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 reloads, from page 1. The returned state is used for this request
		// only; the state field is left as it was.
		if (resultCode == 1) {
			pageNo = 1;
			tasks.clear();
			loadTasks(data.getIntExtra("state", 0));
		}
	}

	@OnClick({ R.id.back })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	/**
	 * setContentView must run before inject, and inject must run before initPreferences uses the
	 * injected views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_list);
		ViewUtils.inject(this);
		initPreferences();

	}

	/**
	 * Cancels the last request sent before the activity goes away.
	 */
	@Override
	protected void onDestroy() {
		if (requestHandler != null) {
			requestHandler.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Clears tasks and resets the page so that the reply replaces the list instead of adding to
	 * it.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		handler.sendEmptyMessage(1);
		pageNo = 1;
		tasks.clear();
		loadTasks(state);
	}

	/**
	 * Keeps tasks and only advances the page, so earlier rows stay in the list.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		handler.sendEmptyMessage(1);
		pageNo++;
		loadTasks(state);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
