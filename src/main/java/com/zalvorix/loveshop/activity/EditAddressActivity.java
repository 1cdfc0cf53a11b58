/*
 * Lets the user change the shop's region and detailed address, starting from the province, city,
 * county and address saved in preferences. The region is picked in a CityDialog seeded with the
 * current province, city and county, and the window is dimmed as it opens. On confirm, the new
 * text is checked for being empty or unchanged. Only then are the shop id, region parts and
 * address posted, with the reply handled by EditAddressCallback.
 */
package com.zalvorix.loveshop.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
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
import com.zalvorix.loveshop.util.ToastUtils;
import com.zalvorix.loveshop.view.dialog.CityDialog;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONStringer;

public class EditAddressActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Region parts sent by submitAddress; they start from preferences and are also handed to the
	 * CityDialog.
	 */
	String province;
	String city;
	String county;
	
	@ViewInject(R.id.txt_action_confirm)
	private TextView saveButton;
	@ViewInject(R.id.txt_adress_region)
	TextView regionView;
	@ViewInject(R.id.edt_adress)
	private EditText addressEdit;
	@ViewInject(R.id.txt_base_title)
	private TextView titleView;
	
	/**
	 * Snapshots taken at start, used only to detect an unchanged address on confirm.
	 */
	String originalAddress;
	String originalRegion;
	String address;
	String newRegion;
	private CityDialog cityDialog = null;
	private HttpHandler<String> requestHandler = null;
	
	private void initPreferences() {
		// This activity injects its views here rather than in onCreate, so this call must come
		// before any field access below.
		ViewUtils.inject(this);
		titleView.setText("修改地址");
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setText("完成");
		
		province = preferences.getString("province", "");
		city = preferences.getString("city", "");
		county = preferences.getString("county", "");
		
		originalAddress = preferences.getString("address", "");
		// The region is stored as a plain concatenation, so the no-change check compares the
		// joined text rather than the three parts.
		originalRegion = preferences.getString("province", "") + preferences.getString("city", "") + preferences.getString("county", "");
		regionView.setText(preferences.getString("province", "") + preferences.getString("city", "") + preferences.getString("county", ""));
		addressEdit.setText(preferences.getString("address", ""));
	}
	
	void dimWindow(boolean isdim) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		
		// 0.8 makes the whole activity window slightly transparent behind the dialog; 1.0 is fully
		// opaque.
		lp.alpha = isdim ? 0.8f : 1.0f;
		getWindow().setAttributes(lp);
	}
	
	private void submitAddress() {
		RequestParams params = HttpHelper.getRequestParams();
		try {
			String body = new JSONStringer().object()
					.key("shopId").value(preferences.getString("shopId", ""))
					.key("province").value(province)
					.key("city").value(city)
					.key("county").value(county)
					.key("address").value(address)
					.endObject().toString();
			params.setBodyEntity(new StringEntity(body, "UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// address was read from the edit box in onClick just before this call.
		requestHandler = HttpHelper.getHttpUtils().send(
				HttpMethod.POST,
				"http://service.example/app/api/userService/upShopAdd",
				params,
				new EditAddressCallback(this));
	}
	
	private void showCityDialog() {
		dimWindow(true);
    	//获取屏幕像素
    	DisplayMetrics displayMetrics = new DisplayMetrics(); //获取屏幕像素  
    	getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    	int widthPixels = displayMetrics.widthPixels;
    	int heightPixels = displayMetrics.heightPixels;
    	
		// Created once with the values current at the first open; later opens reuse it.
		if (cityDialog == null) {
			cityDialog = new CityDialog(this, new EditAddressCityListener(this),  
					widthPixels, heightPixels, "请选择省市区", province, city, county);
		}
		cityDialog.getWindow().setGravity(Gravity.CENTER);
		cityDialog.setCancelable(true);
		cityDialog.setCanceledOnTouchOutside(true);
		
		cityDialog.show();
		
		// The dismiss listener is attached after show and replaces any earlier one on every open.
		cityDialog.setOnDismissListener(new EditAddressDismissListener(this)); 
	}
	
	@Override
	@OnClick({R.id.btn_base_goback, R.id.txt_adress_region, R.id.txt_action_confirm})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_base_goback:
			finish();
			break;
		case R.id.txt_adress_region:
			showCityDialog();
			break;
		case R.id.txt_action_confirm:
			address = addressEdit.getText().toString();
			newRegion = regionView.getText().toString();
			if (address.isEmpty()) {
				ToastUtils.showShort(this, "请输入详细地址");
			} else  if (address.equals(originalAddress) && newRegion.equals(originalRegion)) {
				ToastUtils.showShort(this, "与原地址相同");
			} else {
				submitAddress();
			}
			break;
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        initPreferences();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the dialog reference after the base class finishes destroying.
		if (cityDialog != null) 
			cityDialog = null;
	}

}
