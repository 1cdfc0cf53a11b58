/*
 * Collects a new customer's name, phone, gender, region and housing details. After validation it
 * forwards them, together with the schedule, level, style and demand extras this screen was
 * started with, to AddCustomNextActivity. The region comes from preferences and can be changed
 * through a CityDialog. The community is picked in ChooseAreaActivity under request code 17; its
 * result switches between self-built and apartment fields and triggers loading the apartment list
 * from the server. communityId drives both the visible fields and the validation rules, and a
 * result code of 11 from the next step clears the form for another entry.
 */
package com.zalvorix.loveshop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.SpinnerItem;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.KeyboardUtils;
import com.zalvorix.loveshop.util.PhoneUtils;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;
import com.zalvorix.loveshop.view.dialog.CityDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONStringer;

/**
 * 新建客户
 * 
 */
public class AddCustomActivity extends BaseActivity{
	// 类属性
	@ViewInject(R.id.title_text)
	TextView titleView;
	@ViewInject(R.id.navigation_next)
	TextView nextButton;
	@ViewInject(R.id.list_community)
	TextView areaView;
	@ViewInject(R.id.add_region)
	TextView regionView;

	// 小区其他字段
	@ViewInject(R.id.add_personcumtom)
	LinearLayout communityFieldsLayout;
	// 自建房
	@ViewInject(R.id.add_personcumSelf)
	LinearLayout selfBuiltLayout;
	// 小区楼盘
	@ViewInject(R.id.add_personcumApart)
	LinearLayout apartmentLayout;

	@ViewInject(R.id.add_person_name)
	EditText nameEdit;

	@ViewInject(R.id.list_add_person_sex)
	RadioGroup sexGroup;
	@ViewInject(R.id.add_person_phone)
	EditText phoneEdit;
	@ViewInject(R.id.community_building)
	EditText buildingEdit;
	@ViewInject(R.id.community_unit)
	EditText unitEdit;
	@ViewInject(R.id.community_room)
	EditText roomEdit;
	@ViewInject(R.id.community_house)
	EditText houseEdit;

	@ViewInject(R.id.community_apartment)
	Spinner apartmentSpinner;
	@ViewInject(R.id.add_clear_person_phone)
	ImageView clearPhoneButton;
	/**
	 * Adapter for apartmentSpinner over apartmentItems; onActivityResult checks it for null before
	 * use.
	 */
	ArrayAdapter<SpinnerItem> apartmentAdapter;

	// 地址城市
	String provinceName, cityName, countyName;
	/**
	 * Created on the first showCityDialog call and reused afterwards, so it keeps the province,
	 * city and county it was built with.
	 */
	private CityDialog cityDialog = null;

	// 楼盘
	List<SpinnerItem> apartmentItems = new ArrayList<SpinnerItem>();

	private HttpHandler<String> requestHandler = null;

	/**
	 * Sent as the sex extra; starts as 男 and is not reset after a successful add.
	 */
	String gender = "男";
	/**
	 * -1 means no community is chosen and blocks submission; 0 requires the house field; any
	 * positive value requires building, unit and room.
	 */
	private int communityId = -1;
	/**
	 * Sent as the apartmentId extra and reset to 0 after a successful add.
	 */
	int apartmentId = 0;

	/**
	 * 初始化信息
	 */
	private void initPreferences() {
		// Shows the default region from preferences as province, city and county separated by
		// spaces, and wires the gender, apartment and phone listeners, each of which receives this
		// activity.
		titleView.setText("新客户");
		nextButton.setText("下一步");
		nextButton.setVisibility(View.VISIBLE);
		provinceName = preferences.getString("province", "");
		cityName = preferences.getString("city", "");
		countyName = preferences.getString("county", "");
		regionView.setText(provinceName + " " + cityName + " " + countyName);
		sexGroup.setOnCheckedChangeListener(new AddCustomRadioListener(this));

		// 设置下拉
		apartmentSpinner
				.setOnItemSelectedListener(new AddCustomSpinnerListener(this));

		// 手机输入监听
		phoneEdit.addTextChangedListener(new AddCustomPhoneWatcher(this));

	}

	void setWindowDimmed(boolean isAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dimming lowers the whole window's alpha to 0.8; passing false restores full opacity.
		lp.alpha = isAlpha ? 0.8f : 1.0f;
		getWindow().setAttributes(lp);
	}

	// 显示城市dialog
	private void showCityDialog() {
		this.setWindowDimmed(true);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screen_width = metrics.widthPixels;
		int screen_height = metrics.heightPixels;

		// The screen size is measured on every call but is only used when the dialog is first
		// built.
		if (cityDialog == null) {
			cityDialog = new CityDialog(AddCustomActivity.this,
					new AddCustomCityListener(this), screen_width,
					screen_height, "请选择省市区", provinceName, cityName,
					countyName);
		}

		cityDialog.getWindow().setGravity(Gravity.CENTER);
		cityDialog.setCancelable(true);
		cityDialog.setCanceledOnTouchOutside(true);
		cityDialog.show();
		cityDialog.setOnDismissListener(new AddCustomDismissListener(this));
	}

	/**
	 * 提交表单信息
	 */
	private void submitForm() {
		String name = nameEdit.getText().toString();
		// Spaces are removed before validation, so a number typed in space-separated groups is
		// checked and sent as one run of digits.
		String phone = phoneEdit.getText().toString().replaceAll(" ", "");
		String building = buildingEdit.getText().toString();
		String unit = unitEdit.getText().toString();
		String room = roomEdit.getText().toString();
		String house = houseEdit.getText().toString();

		// Checks stop at the first failure, with one toast each, in this order: name, phone
		// present, phone format, community chosen, then the address fields that match communityId.
		if (!StringUtils.isNotEmpty(name)) {
			ToastUtils.showShort(this, "请输入姓名");
		} else if (!StringUtils.isNotEmpty(phone)) {
			ToastUtils.showShort(this, "请输入手机号");
		} else if (!PhoneUtils.isMobileNumber(phone)) {
			ToastUtils.showShort(this, "请输入正确的手机格式");
		} else if(communityId == -1){
			ToastUtils.showShort(this, "请输入小区");
		} else {
			if (communityId == 0) {
				if (!StringUtils.isNotEmpty(house)) {
					ToastUtils.showShort(this, "请输入地址");
					return;
				}
			}
			if (communityId > 0) {
				if (!StringUtils.isNotEmpty(building)) {
					ToastUtils.showShort(this, "请输入幢数");
					return;
				} else if (!StringUtils.isNotEmpty(unit)) {
					ToastUtils.showShort(this, "请输入单元");
					return;
				} else if (!StringUtils.isNotEmpty(room)) {
					ToastUtils.showShort(this, "请输入房号");
					return;
				}
			}
			// Empty building, unit, room or house strings are still forwarded for whichever branch
			// did not check them.
			Intent intent = new Intent();
			intent.putExtra("name", name);
			intent.putExtra("phone", phone);
			intent.putExtra("sex", gender);
			intent.putExtra("communityId", communityId);
			intent.putExtra("apartmentId", apartmentId);
			intent.putExtra("building", building);
			intent.putExtra("unit", unit);
			intent.putExtra("room", room);
			intent.putExtra("house", house);
			
			Intent it=getIntent();
			intent.putExtra("schedule", it.getStringExtra("schedule"));
			intent.putExtra("level", it.getStringExtra("level"));
			intent.putExtra("style", it.getStringExtra("style"));
			intent.putExtra("demand", it.getStringExtra("demand"));
			intent.putExtra("province", provinceName);
			intent.putExtra("city", cityName);
			intent.putExtra("county", countyName);
			intent.setClass(this, AddCustomNextActivity.class);
			// Only result code 11 from this request is acted on; the switch in onActivityResult
			// has no case for request code 1.
			this.startActivityForResult(intent, 1);
		}
	}

	/**
	 * 加载楼盘
	 */
	private void loadApartments() {

		RequestParams requestParams = HttpHelper.createRequestParams();
		try {
			// Posts {"communityId":n} as UTF-8 JSON, and the apartment list reaches
			// AddCustomSpinnerLoadCallBack asynchronously; JSON or encoding errors are only
			// printed.
			String value = new JSONStringer().object().key("communityId")
					.value(this.communityId).endObject().toString();
			try {
				requestParams
						.setBodyEntity(new StringEntity(value, "UTF-8"));
				requestHandler = HttpHelper
						.getHttpUtils()
						.send(HttpMethod.POST,
								"http://shopserver.example/server/api/CommunityService/getApartment",
								requestParams,
								new AddCustomSpinnerLoadCallBack(this));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK from request 17 updates the community, while the result code 11 check
		// below runs for any request code.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 17:
				if (data != null) {
					// The text 自建房 shows only the single house field; any other community shows
					// the building, unit and room fields and the apartment spinner.
					if ("自建房".equals(data.getStringExtra("areaName"))) {
						communityFieldsLayout.setVisibility(View.GONE);
						selfBuiltLayout.setVisibility(View.VISIBLE);
						apartmentLayout.setVisibility(View.GONE);
					} else {
						communityFieldsLayout.setVisibility(View.VISIBLE);
						selfBuiltLayout.setVisibility(View.GONE);
						apartmentLayout.setVisibility(View.VISIBLE);
					}
					areaView.setText(data.getStringExtra("areaName"));
					// A missing buildId yields 0, which submitForm treats as a self-built house
					// and for which it requires the house field.
					communityId = data.getIntExtra("buildId", 0);
					// Apartments are reloaded for every chosen community, including when the id is
					// 0.
					this.loadApartments();
				}
				break;
			}
		}
		if (resultCode == 11) {
			ToastUtils.showShort(this, "添加成功");
			nameEdit.setText("");
			phoneEdit.setText("");
			areaView.setText("");
			apartmentId = 0;
			buildingEdit.setText("");
			unitEdit.setText("");
			roomEdit.setText("");
			houseEdit.setText("");
			// The apartment list is emptied, and the spinner notified, only when a community was
			// set and the adapter exists.
			if (communityId != 0 && apartmentAdapter != null) {
				apartmentItems.clear();
				apartmentAdapter.notifyDataSetChanged();
			}
			// Set back to -1 so that the next submission requires choosing a community again.
			communityId = -1;

		}

	}

	@OnClick({ R.id.navigation_back, R.id.navigation_next,
		R.id.list_layout_add, R.id.list_gender_sex, R.id.add_region_layout,
			R.id.add_clear_person_phone })
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.navigation_back:
			finish();
			break;
		case R.id.navigation_next:
			submitForm();
			break;
		case R.id.list_gender_sex:
			KeyboardUtils.hideKeyboard(this);
			break;
		case R.id.list_layout_add:
			intent = new Intent(this, ChooseAreaActivity.class);
			intent.putExtra("type", 1); // 1选择小区
			intent.putExtra("title", "请选择小区");
			intent.putExtra("tip", "请选择客户所在小区");
			intent.putExtra("province", this.provinceName);
			intent.putExtra("city", this.cityName);
			intent.putExtra("county", this.countyName);
			// The result returns to onActivityResult under request code 17, carrying areaName and
			// buildId.
			startActivityForResult(intent, 17);
			break;
		case R.id.add_clear_person_phone:
			phoneEdit.setText("");
			break;
		case R.id.add_region_layout:
			showCityDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection must run before initPreferences, which writes to the injected views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_custom);
		ViewUtils.inject(this);
		initPreferences();
	}

}
