package com.zalvorix.loveshop.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.receiver.SmsReceiver;
import com.zalvorix.loveshop.util.ApiClient;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.KeyboardUtils;
import com.zalvorix.loveshop.util.PhoneUtils;
import com.zalvorix.loveshop.util.ResultCallback;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;
import com.zalvorix.loveshop.view.ClearEditText;

public class EditPhoneActivity extends BaseActivity {

	// page
	@ViewInject(R.id.page_title)
	TextView titleText;

	// phone
	@ViewInject(R.id.phone)
	ClearEditText phoneEdit;

	// code
	@ViewInject(R.id.code_check)
	CheckBox getCodeCheckBox;

	@ViewInject(R.id.code)
	ClearEditText codeEdit;

	// button
	@ViewInject(R.id.submit_btn)
	Button submitButton;

	// sms
	private SmsReceiver smsReceiver;
	ResultCallback codeCallback;
	String phoneNumber = "";

	private String userPhone = "";

	boolean submitted = false;

	int countdown = 60;
	Handler handler = new EditPhoneHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_phone);
		ViewUtils.inject(this);
		initPreferences();
		registerCodeListener();
	}

	private void initPreferences() {
		titleText.setText("更改绑定");

		submitButton.setEnabled(false);
		submitButton.setBackgroundResource(R.drawable.btn_blue_disable);

		phoneEdit.addTextChangedListener(new PhoneNumberWatcher(this));
	}

	private void registerCodeListener() {
		codeCallback = new PhoneCodeCallback(this);
		ApiClient.setCallback(codeCallback);
	}

	private void sendVerificationCode() {
		Log.i("info", "phoneNum===>" + phoneNumber);
		// 发送验证码
		ApiClient.sendSmsCode(phoneNumber);
		getCodeCheckBox.setClickable(false);
		getCodeCheckBox.setFocusableInTouchMode(false);
		getCodeCheckBox.setText("重新发送(" + countdown + ")");
		// 监听验证码
		registerSmsReceiver();
		// 开始倒计时
		Thread countdownThread = new Thread(new PhoneCountdownTask(this));
		countdownThread.start();
	}

	private void registerSmsReceiver() {
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
		}
		smsReceiver = new SmsReceiver();
		IntentFilter filter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(smsReceiver, filter);

		// 获取到验证码
		smsReceiver.setListener(new PhoneSmsCodeListener(this));
	}

	@OnClick({ R.id.page_back, R.id.root, R.id.code_check, R.id.submit_btn })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.page_back:
			finish();
			break;
		case R.id.root:
			Log.i("info", "rootLL");
			KeyboardUtils.hideKeyboard(this);
			break;
		case R.id.code_check:
			// 向该号码发送验证码
			if (StringUtils.isNotEmpty(phoneEdit.getText().toString())) {
				if (PhoneUtils.isMobileNumber(phoneEdit.getText().toString()
						.replaceAll(" ", ""))) {
					phoneNumber = phoneEdit.getText().toString()
							.replaceAll(" ", "");
					if (HttpHelper.isNetworkAvailable(this)) {
						sendVerificationCode();
					} else {
						ToastUtils.showShort(this, "请检查网络");
					}
				} else {
					ToastUtils.showShort(this, "请输入正确的手机格式");
					getCodeCheckBox.setChecked(false);
				}
			} else {
				ToastUtils.showShort(this, "请输入手机号");
				getCodeCheckBox.setChecked(false);
			}
			break;
		case R.id.submit_btn:
			if (!submitted) {
				// 提交
				if (StringUtils.isNotEmpty(phoneEdit.getText().toString())) {
					if (StringUtils.isNotEmpty(codeEdit.getText().toString())) {
						// 提交
						submitted = true;
						phoneNumber = phoneEdit.getText().toString()
								.replaceAll(" ", "");
						ApiClient.updateContact(preferences.getString("userId",
								""), phoneNumber, codeEdit.getText().toString());
					} else {
						// 请输入验证码
						ToastUtils.showShort(this, "请输入验证码");
					}
				} else {
					// 请输入手机号
					ToastUtils.showShort(this, "请输入手机号");
				}
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (codeCallback != null) {
			ApiClient.cancelAll(codeCallback);
		}
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
		}
		super.onDestroy();
	}
}
