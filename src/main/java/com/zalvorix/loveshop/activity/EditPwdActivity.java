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

public class EditPwdActivity extends BaseActivity {

	// page
	@ViewInject(R.id.page_title)
	TextView titleText;

	// phone num
	@ViewInject(R.id.phone)
	TextView phoneText;

	// verification
	@ViewInject(R.id.code_check)
	CheckBox getCodeCheckBox;

	@ViewInject(R.id.code)
	ClearEditText codeEdit;

	@ViewInject(R.id.pwd)
	ClearEditText passwordEdit;
	@ViewInject(R.id.pwd2)
	ClearEditText confirmPasswordEdit;

	// submit
	@ViewInject(R.id.submit_btn)
	Button submitButton;

	// sms
	private SmsReceiver smsReceiver;
	ResultCallback codeCallback;
	private String phoneNum = "";
	String newPassword = "";

	boolean submitted = false;

	int countdown = 60;
	Handler handler = new EditPwdHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_pwd);
		ViewUtils.inject(this);
		initPreferences();
		registerCodeListener();
	}

	private void initPreferences() {
		titleText.setText("修改密码");
		phoneText.setText("");
		if (StringUtils.isNotEmpty(preferences.getString("userContact", ""))) {
			if (PhoneUtils.isMobileNumber(preferences.getString("userContact",
					""))) {
				String phone = preferences.getString("userContact", "");
				phone = phone.replace(" ", "");
				String maskPhone = new StringBuilder(phone.substring(0, 3))
						.append(" ").append(phone.substring(3, 7)).append(" ")
						.append(phone.substring(7)).toString();
				// 设置手机号
				phoneText.setText(maskPhone);
			}
		}

		submitButton.setEnabled(false);
		submitButton.setBackgroundResource(R.drawable.btn_blue_disable);
	}

	private void registerCodeListener() {
		codeCallback = new PwdCodeCallback(this);
		ApiClient.setCallback(codeCallback);
	}

	private void sendVerificationCode() {
		Log.i("info", "phoneNum===>" + phoneNum);
		// 发送验证码
		ApiClient.sendSmsCode(phoneNum);
		getCodeCheckBox.setClickable(false);
		getCodeCheckBox.setFocusableInTouchMode(false);
		getCodeCheckBox.setText("重新发送(" + countdown + ")");
		// 监听验证码
		registerSmsReceiver();
		// 开始倒计时
		Thread countdownThread = new Thread(new PwdCountdownTask(this));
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
		smsReceiver.setListener(new PwdSmsCodeListener(this));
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
			phoneNum = phoneText.getText().toString();
			if (HttpHelper.isNetworkAvailable(this)) {
				sendVerificationCode();
			} else {
				ToastUtils.showShort(this, "请检查网络");
			}
			break;
		case R.id.submit_btn:
			if (!submitted) {
				// 提交
				if (StringUtils.isNotEmpty(codeEdit.getText().toString())) {
					if (StringUtils.isNotEmpty(passwordEdit.getText()
							.toString())) {
						if (StringUtils.isNotEmpty(confirmPasswordEdit
								.getText().toString())) {
							// 检查两次输入的密码是否相同
							if (passwordEdit.getText().toString()
									.equals(confirmPasswordEdit.getText()
											.toString())) {
								// 提交
								submitted = true;
								phoneNum = phoneText.getText().toString();
								newPassword = passwordEdit.getText().toString();
								ApiClient.resetPassword(
										preferences.getString("userId", ""),
										phoneNum, newPassword, codeEdit
												.getText().toString());
							} else {
								ToastUtils.showShort(this, "密码不一致");
							}
						} else {
							ToastUtils.showShort(this, "请确认密码");
						}
					} else {
						ToastUtils.showShort(this, "请输入密码");
					}
				} else {
					// 请输入验证码
					ToastUtils.showShort(this, "请输入验证码");
				}
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (codeCallback != null) {
			ApiClient.cancelAll(codeCallback);
		}
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
		}
	}
}
