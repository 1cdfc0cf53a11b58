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

import java.io.Serializable;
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
	List<Employee> employees = new ArrayList<Employee>();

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

	public static class Employee implements Serializable {

		private int id;
		private String shopId;
		private String name;
		private String sex;
		private String contact;
		private String post;
		private String address;
		private String birthday;
		private int loginId;
		private String image;
		private String isa;
		private int isQuite;
		private int roleId;
		private int isDaywork;
		private int isSupervision;

		private Boolean isSelected = false;

		private String role = "";

		public Employee(int id, String shopId, String name, String sex,
				String contact, String post, String address, String birthday,
				int loginId, String image, String isa, int isQuite, int roleId,
				int isDaywork, int isSupervision) {
			super();
			this.id = id;
			this.shopId = shopId;
			this.name = name;
			this.sex = sex;
			this.contact = contact;
			this.post = post;
			this.address = address;
			this.birthday = birthday;
			this.loginId = loginId;
			this.image = image;
			this.isa = isa;
			this.isQuite = isQuite;
			this.roleId = roleId;
			this.isDaywork = isDaywork;
			this.isSupervision = isSupervision;

			isSelected = false;
		}

		public String getAddress() {
			return address;
		}

		public String getBirthday() {
			return birthday;
		}

		public String getContact() {
			return contact;
		}

		public int getId() {
			return id;
		}

		public String getImage() {
			return image;
		}

		public int getIsDaywork() {
			return isDaywork;
		}

		public int getIsQuite() {
			return isQuite;
		}

		public Boolean getIsSelected() {
			return isSelected;
		}

		public int getIsSupervision() {
			return isSupervision;
		}

		public String getIsa() {
			return isa;
		}

		public int getLoginId() {
			return loginId;
		}

		public String getName() {
			return name;
		}

		public String getPost() {
			return post;
		}

		public String getRole() {
			return role;
		}

		public int getRoleId() {
			return roleId;
		}

		public String getSex() {
			return sex;
		}

		public String getShopId() {
			return shopId;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		public void setContact(String contact) {
			this.contact = contact;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public void setIsDaywork(int isDaywork) {
			this.isDaywork = isDaywork;
		}

		public void setIsQuite(int isQuite) {
			this.isQuite = isQuite;
		}

		public void setIsSelected(Boolean isSelected) {
			this.isSelected = isSelected;
		}

		public void setIsSupervision(int isSupervision) {
			this.isSupervision = isSupervision;
		}

		public void setIsa(String isa) {
			this.isa = isa;
		}

		public void setLoginId(int loginId) {
			this.loginId = loginId;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPost(String post) {
			this.post = post;
		}

		public void setRole(String role) {
			this.role = role;
		}

		public void setRoleId(int roleId) {
			this.roleId = roleId;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public void setShopId(String shopId) {
			this.shopId = shopId;
		}
	}
}
