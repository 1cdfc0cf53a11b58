package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.adapter.EmployeeAdapter;
import com.zalvorix.loveshop.util.HttpHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONStringer;

public class EmployeeActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.employee_list)
	ListView employeeList;

	@ViewInject(R.id.loading_layout)
	LinearLayout loadingLayout;
	@ViewInject(R.id.empty_layout)
	LinearLayout emptyLayout;
	@ViewInject(R.id.empty_action)
	Button actionButton;

	// 员工列表
	List<EmployeeActivity$Employee> employees = new ArrayList<EmployeeActivity$Employee>();

	@ViewInject(R.id.page_title)
	private TextView titleText;
	@ViewInject(R.id.right_text)
	private TextView addText;

	// 员工adapter
	private EmployeeAdapter adapter = null;
	private HttpHandler<String> requestHandler = null;

	Gson gson = new Gson();

	private void initViews() {
		ViewUtils.inject(this);
		titleText.setText("我的员工");
		addText.setText("+员工");
		addText.setVisibility(View.VISIBLE);

		actionButton.setOnClickListener(new EmployeeClearClickListener(this));
	}

	final void loadEmployees() {
		// 发送请求获取员工
		RequestParams params = HttpHelper.createParams();
		JSONStringer stringer;
		try {
			stringer = new JSONStringer();
			String json = stringer.object()
					.key("shopId")
					.value(preferences.getString("shopId", ""))
					.endObject()
					.toString();
			Log.i("info", "json==>" + json);
			try {
				StringEntity entity = new StringEntity(json);
				params.setBodyEntity(entity);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		} catch (JSONException e2) {
			e2.printStackTrace();
		}

		requestHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST,
				"http://backend.example/app/api/userService/getUser", params,
				new EmployeeListCallback(this));
	}

	final void showEmptyView() {
		loadingLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);

		employeeList.setVisibility(View.GONE);
	}

	final void showLoadingView() {
		loadingLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);

		employeeList.setVisibility(View.GONE);
	}

	final void showListView() {
		loadingLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);

		employeeList.setVisibility(View.VISIBLE);
	}

	public void initPreferences() {
		if (adapter == null) {
			int size = employees.size();
			adapter = new EmployeeAdapter(this, employees);
			employeeList.setAdapter(adapter);
		} else {
			Log.i("info", "刷新数据");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 1:
			// 刷新列表
			employees.clear();
			loadEmployees();
			break;
		default:
			break;
		}
	}

	@Override
	@OnClick({ R.id.page_back, R.id.right_text })
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.page_back:
			finish();
			break;
		case R.id.right_text:
			// 添加员工
			i.setClass(this, EmployeeAddActivity.class);
			startActivityForResult(i, 0);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employee);
		initViews();
	}

	@Override
	public void onDestroy() {
		if (requestHandler != null) {
			requestHandler.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		loadEmployees();
	}
}
