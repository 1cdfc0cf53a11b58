/*
 * Form for creating a shop: name, region, street address, building-material type and brand, posted
 * as JSON to the createShop endpoint. Each EditText has a CheckableLinearLayout row, and the two
 * are kept in step: focus on a field checks its row (onFocusChange), and checking a row makes its
 * field focusable and focused (OnCheck). The region comes from a CityDialog. Material and brand
 * come from ChooseAreaActivity, started with request codes 546 and 819 and read back in
 * onActivityResult, where changing the material resets the brand. onClick checks the fields in
 * order before createShop runs, and onDestroy cancels any request still in flight.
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
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.KeyboardUtils;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;
import com.zalvorix.loveshop.view.CheckableLinearLayout;
import com.zalvorix.loveshop.view.dialog.CityDialog;

import org.apache.http.entity.StringEntity;
import org.json.JSONStringer;

public class AddShopActivity extends BaseActivity implements View.OnFocusChangeListener, CheckableLinearLayout.onCheckedListener{
	@ViewInject(R.id.title_tv)
	TextView titleView = null;
	
	//门店名称
	@ViewInject(R.id.ll_name)
	CheckableLinearLayout nameRow = null;
	
	//所在城市
	@ViewInject(R.id.ll_addr)
	CheckableLinearLayout regionRow = null;
	
	//详细地址
	@ViewInject(R.id.ll_street)
	CheckableLinearLayout addressRow = null;
	
	//建材类型
	@ViewInject(R.id.ll_material)
	CheckableLinearLayout materialRow = null;
	
	//品牌
	@ViewInject(R.id.ll_brand)
	CheckableLinearLayout brandRow = null;
	
	//门店名称
	@ViewInject(R.id.name_et)
	EditText nameEdit = null;
	
	//所在城市
	@ViewInject(R.id.addr_et)
	EditText regionEdit = null;
	
	//详细地址
	@ViewInject(R.id.street_et)
	EditText addressEdit = null;
	
	//建材类型
	@ViewInject(R.id.material_et)
	EditText materialEdit = null;
	
	//品牌
	@ViewInject(R.id.brand_et)
	EditText brandEdit = null;
	
	@ViewInject(R.id.btn_enter)
	TextView submitButton = null;
	
	/**
	 * 0 means nothing has been picked yet; submit and the brand picker both refuse to go on while
	 * it is 0.
	 */
	private int materialId = 0, brandId = 0;
	private HttpHandler<String> submitHandler = null;
	
	//省，市，区
	String province ="", city = "", county = "";
	private CityDialog cityDialog = null;
	/**
	 * Taken from the "phoneNum" extra, or from the stored "userContact" preference when that extra
	 * is empty.
	 */
	private String contact = "";
	
	int type = 0;
	
	private void initPreferences() {
		titleView.setText("创建门店");
		nameRow.setChecked(true);
		
		submitButton.setText("提交");
		submitButton.setVisibility(View.VISIBLE);
		
		if (getIntent() != null) {
			contact = getIntent().getStringExtra("phoneNum");
			type = getIntent().getIntExtra("type", 0);
		}
		// Uses the stored contact when the extra is missing or empty, per StringUtils.isNotEmpty.
		if (!StringUtils.isNotEmpty(contact)) {
			contact = preferences.getString("userContact", "");
		}
	}
	
	/**
	 * 控制window的透明度
	 * @param isModal 为true时窗口变暗
	 */
	void setWindowAlpha(boolean isModal) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// 0.8 dims the window behind a dialog; false restores full opacity.
		params.alpha = isModal ? 0.8f : 1.0f;
		getWindow().setAttributes(params);
	}
	
	private void bindListeners() {
		nameEdit.setOnFocusChangeListener(this);
		regionEdit.setOnFocusChangeListener(this);
		addressEdit.setOnFocusChangeListener(this);
		materialEdit.setOnFocusChangeListener(this);
		brandEdit.setOnFocusChangeListener(this);
		
		nameRow.setOnCheckedListener(this);
		regionRow.setOnCheckedListener(this);
		addressRow.setOnCheckedListener(this);
		materialRow.setOnCheckedListener(this);
		brandRow.setOnCheckedListener(this);
	}
	
	private void showCityDialog() {
		setWindowAlpha(true);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;// 获取屏幕尺寸
		// Created only once, so later openings reuse the same dialog, and the province, city and
		// county given here are those at the first opening.
		if (cityDialog == null) {
			cityDialog = new CityDialog(this, 
					new AddShopRegionListener(this), 
					width, height, "请选择省市区", 
					province, city, county);
		}
		cityDialog.getWindow().setGravity(Gravity.CENTER);
		cityDialog.setCancelable(true);
		cityDialog.setCanceledOnTouchOutside(true);
		cityDialog.show();
		// A fresh dismiss listener is attached on every show.
		cityDialog.setOnDismissListener(new AddShopDismissListener(this));
	}
	
	private void createShop() {
		try {
			RequestParams params = HttpHelper.getRequestParams();
			// materialId is sent under "matype" and brandId under "brand"; the region is sent as
			// the separate province, city and county fields, not the region field's text.
			String json = new JSONStringer().object()
					.key("name").value(nameEdit.getText().toString())
					.key("contact").value(contact)
					.key("province").value(province)
					.key("city").value(city)
					.key("county").value(county)
					.key("address").value(addressEdit.getText().toString())
					.key("matype").value(materialId)
					.key("brand").value(brandId)
					.endObject().toString();
			Log.d("text", json);
			params.setBodyEntity(new StringEntity(json, "UTF-8"));
			submitHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST, 
					"http://api.store.example/store/api/userService/createShop", params, new AddShopCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void OnCheck(View v, boolean b) {
		switch (v.getId()) {
		case R.id.ll_name:
			if (b) {
				nameEdit.setFocusable(true);
				nameEdit.setFocusableInTouchMode(true);
				nameEdit.requestFocus();
			} else {
				nameEdit.setFocusableInTouchMode(false);
			}
			break;
		
		case R.id.ll_addr:
			Log.i("info", "ll_addr==>OnCheck");
			if (b) {
				regionEdit.setFocusable(true);
				regionEdit.setFocusableInTouchMode(true);
				regionEdit.requestFocus();
			} else {
				regionEdit.setFocusableInTouchMode(false);
			}
			break;
			
		case R.id.ll_street:
			if (b) {
				addressEdit.setFocusable(true);
				addressEdit.setFocusableInTouchMode(true);
				addressEdit.requestFocus();
			} else {
				addressEdit.setFocusable(false);
			}
			break;
			
		case R.id.ll_material:
			if (b) {
				materialEdit.setFocusable(true);
				materialEdit.setFocusableInTouchMode(true);
				materialEdit.requestFocus();
			} else {
				materialEdit.setFocusable(false);
			}
			break;
			
		case R.id.ll_brand:
			Log.i("info", "ll_brand=====>" + b);
			if (b) {
				brandEdit.setFocusable(true);
				brandEdit.setFocusableInTouchMode(true);
				brandEdit.requestFocus();
			} else {
				brandEdit.setFocusable(false);
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Results that are not RESULT_OK, such as a cancelled pick, leave every field unchanged.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 546:
				if (intent != null){
					// Picking a different material clears the brand: with material 4, a result of
					// 7 resets brandId to 0 and empties the brand field; picking 4 again keeps the
					// brand.
					if (materialId != intent.getIntExtra("buildId", 0)) {
						materialId = intent.getIntExtra("buildId", 0);
						brandId = 0;
						brandEdit.setText("");
						brandEdit.setHint("请选择品牌");
					}
					materialEdit.setText(intent.getStringExtra("areaName"));
					
					// Marks the material row as the active one and unchecks the name and brand
					// rows.
					nameRow.setChecked(false);
					brandRow.setChecked(false);
					materialRow.setChecked(true);
				}
				
				break;
			case 819:
				if (intent != null) {
					// The brand picker returns its id under the same "buildId" and "areaName" keys
					// as the material picker.
					brandId = intent.getIntExtra("buildId", 0);
					brandEdit.setText(intent.getStringExtra("areaName"));
					
					materialRow.setChecked(false);
					nameRow.setChecked(false);
					brandRow.setChecked(true);
				}
				
				break;
			}
			
		}
	}
	
	/**
	 * Clicks open the pickers too, since a field that already has focus gets no further
	 * onFocusChange.
	 */
	@OnClick({
		R.id.iv_back, R.id.body_view, R.id.brand_et, 
		R.id.material_et, R.id.btn_enter, R.id.addr_et
	})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.body_view:
			KeyboardUtils.hideKeyboard(this);
			break;
			
		case R.id.addr_et:
			showCityDialog();
			break;
			
		case R.id.material_et:
			Intent materialIntent = new Intent(this, ChooseAreaActivity.class);
			materialIntent.putExtra("type", 2);
			materialIntent.putExtra("title", "选择建材类型");
			materialIntent.putExtra("tip", "请输入建材类型");
			startActivityForResult(materialIntent, 546);
			break;
		
		case R.id.brand_et:
			// Brand choices depend on the material type, which is passed as "typeId", so a brand
			// can only be picked after a material.
			if (materialId == 0) {
				ToastUtils.showShort(this, "请选择建材类型");
				return;
			}
			Intent brandIntent = new Intent(this, ChooseAreaActivity.class);
			brandIntent.putExtra("type", 3);
			brandIntent.putExtra("title", "请选择品牌");
			brandIntent.putExtra("tip", "请选择品牌");
			brandIntent.putExtra("typeId", materialId);
			startActivityForResult(brandIntent, 819);
			break;
			
		// Checks run in form order, and the first empty field shows a toast and stops. The region
		// is checked by the text in its field.
		case R.id.btn_enter:
			if (!StringUtils.isNotEmpty(nameEdit.getText().toString())) {
				ToastUtils.showShort(this, "请输入门店名称");
				break;
			}
			if (!StringUtils.isNotEmpty(regionEdit.getText().toString())) {
				ToastUtils.showShort(this, "请选择门店所在地区");
				break;
			}
			if (!StringUtils.isNotEmpty(addressEdit.getText().toString())) {
				ToastUtils.showShort(this, "请输入详细地址");
				break;
			}
			if (materialId == 0) {
				ToastUtils.showShort(this, "请选择建材类型");
				break;
			}
			if (brandId == 0) {
				ToastUtils.showShort(this, "请选择品牌");
				break;
			}
			createShop();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_shop);
		Log.i("info", "onCreate====");
		ViewUtils.inject(this);
		initPreferences();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops the callback from running for an activity that has been destroyed.
		if (submitHandler != null) {
			submitHandler.cancel();
		}
	}

	@Override
	public void onFocusChange(View v, boolean b) {
		// Mirrors each field's focus onto its row, so the row checked state follows the focus.
		switch (v.getId()) {
		case R.id.name_et:
			if (b) {
				nameRow.setChecked(true);
			} else {
				nameRow.setChecked(false);
			}
			break;
			
		case R.id.addr_et:
			Log.i("info", "addr_et==>onFocusChange");
			if (b) {
				regionRow.setChecked(true);
				// Gaining focus on the region field opens the city dialog straight away.
				showCityDialog();
			} else {
				regionRow.setChecked(false);
			}
			break;
			
		case R.id.street_et:
			if (b) {
				addressRow.setChecked(true);
			} else {
				addressRow.setChecked(false);
			}
			break;
			
		case R.id.material_et:
			if (b) {
				materialRow.setChecked(true);
				
				Intent materialIntent = new Intent(this, ChooseAreaActivity.class);
				materialIntent.putExtra("type", 2);
				materialIntent.putExtra("title", "选择建材类型");
				materialIntent.putExtra("tip", "请输入建材类型");
				startActivityForResult(materialIntent, 546);
			} else {
				materialRow.setChecked(false);
			}
			break;
			
		case R.id.brand_et:
			if (b) {
				Log.i("info", "brand_et=====>");
				// Without a material the brand row stays unchecked and no picker starts.
				if (materialId == 0) {
					ToastUtils.showShort(this, "请选择建材类型");
					return;
				}
				brandRow.setChecked(true);
				
				Intent brandIntent = new Intent(this, ChooseAreaActivity.class);
				brandIntent.putExtra("type", 3);
				brandIntent.putExtra("title", "请选择品牌");
				brandIntent.putExtra("tip", "请选择品牌");
				brandIntent.putExtra("typeId", materialId);
				startActivityForResult(brandIntent, 819);
			} else {
				brandRow.setChecked(false);
			}
			break;
		}
	}

}
