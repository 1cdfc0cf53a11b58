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

/**
 * One screen for both registering and resetting a password; actionType, read from the "type"
 * extra, picks the title and the API call.
 */
public class RegisterActivity extends BaseActivity {
	
	@ViewInject(R.id.title_text)
	TextView titleText;
	
	@ViewInject(R.id.send_code_checkbox)
	CheckBox sendCodeView;
	
	@ViewInject(R.id.submit_layout)
	Button submitButton;
	
	@ViewInject(R.id.code_edit)
	ClearEditText codeEdit;
	
	@ViewInject(R.id.phone_edit)
	ClearEditText phoneEdit;
	
	@ViewInject(R.id.password_edit)
	ClearEditText passwordEdit;
	
	@ViewInject(R.id.confirm_pwd_edit)
	ClearEditText confirmPasswordEdit;
	
	ResultCallback smsCallback;
	
	String phoneNumber = "";
	
	String password = "";
	
	private SmsReceiver smsReceiver;
	
	/**
	 * Set once validation passes, so repeated taps do not send a second request.
	 */
	boolean submitting = false;
	
	/**
	 * Seconds shown on the resend button, starting at 60.
	 */
	int countdownSeconds = 60;
	
	// 1: reset password, 2: register
	int actionType = 0;
	
	Handler countdownHandler = new RegisterHandler(this);
	
	private void initPreferences() {
		
		// For any other type, including the default 0, the title keeps its layout text and submit
		// calls neither API.
		if(actionType == 1) {
			titleText.setText("忘记密码");
		} else if(actionType == 2){
			titleText.setText("注册");
		}
		
		// Submit starts disabled with the normal background.
		submitButton.setEnabled(false);
		submitButton.setBackgroundResource(R.drawable.bg_button_normal);
		
		phoneEdit.addTextChangedListener(new PhoneNumberWatcher2(this));
	}
	
	private void registerSmsCallback() {
		// Set in onCreate and cancelled in onDestroy, so the callback's lifetime matches this
		// activity.
		smsCallback = new RegisterSmsCallback(this);
		ApiClient.setCallback(smsCallback);
	}

	private void startCountdown() {
		Log.i("info", "phoneNum===>"+phoneNumber);
		ApiClient.sendSmsCode(phoneNumber);

		// Locks the send-code control while the countdown runs.
		sendCodeView.setClickable(false);
		sendCodeView.setFocusableInTouchMode(false);
		sendCodeView.setText("重新发送("+countdownSeconds+")");
		
		// The receiver exists only after a code is sent, which is why onDestroy checks it for
		// null.
		registerSmsReceiver();
		new Thread(new RegisterCountdownTask(this)).start();
	}
	
	private void registerSmsReceiver() {
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
		}
		smsReceiver = new SmsReceiver();
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		// Highest priority, so this receiver gets the ordered SMS broadcast before other
		// receivers.
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(smsReceiver, filter);
		
		smsReceiver.setListener(new SmsCodeReceiver(this));
	}

	@OnClick({R.id.back_layout, R.id.root_layout, R.id.send_code_checkbox, R.id.submit_layout})
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.root_layout:
			Log.i("info", "rootLL");
			KeyboardUtils.hideKeyboard(this);
			break;
		case R.id.submit_layout:
			
			if(!submitting) {
				// Checks run in order, and the first failure shows a toast and stops. Spaces are
				// stripped from the phone number before the format check and before sending.
				if(!StringUtils.isNotEmpty(phoneEdit.getText().toString())) {
					ToastUtils.showShort(this, "请输入手机号");
					break;
				} else if(!PhoneUtils.isMobileNumber(phoneEdit.getText().toString().replaceAll(" ", ""))) {
					ToastUtils.showShort(this, "请输入正确的手机格式");
					break;
				} else if(!StringUtils.isNotEmpty(codeEdit.getText().toString())) {
					ToastUtils.showShort(this, "请输入验证码");
					break;
				} else if(!StringUtils.isNotEmpty(passwordEdit.getText().toString())) {
					ToastUtils.showShort(this, "请输入密码");
					break;
				} else if(!StringUtils.isNotEmpty(confirmPasswordEdit.getText().toString())) {
					ToastUtils.showShort(this, "请确认密码");
					break;
				} else if(!passwordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
					ToastUtils.showShort(this, "密码不一致");
					break;
				}
				submitting = true;
				phoneNumber = phoneEdit.getText().toString().replaceAll(" ", "");
				password = passwordEdit.getText().toString();
				
				if(actionType == 1) {
					ApiClient.forgetPassword(phoneNumber, password, codeEdit.getText().toString());
				} else if(actionType == 2) {
					ApiClient.register(phoneNumber, password, codeEdit.getText().toString());
				}
			}
			break;
		case R.id.send_code_checkbox:
			// Unchecks the box on bad input so it does not stay checked when no code was sent.
			if(!StringUtils.isNotEmpty(phoneEdit.getText().toString())) {
				ToastUtils.showShort(this, "请输入手机号");
				sendCodeView.setChecked(false);
			} else if(!PhoneUtils.isMobileNumber(phoneEdit.getText().toString().replaceAll(" ", ""))) {
				ToastUtils.showShort(this, "请输入正确的手机格式");
				sendCodeView.setChecked(false);
			} else {
				phoneNumber = phoneEdit.getText().toString().replaceAll(" ", "");
				// The countdown starts only with a network; otherwise the box is left as tapped.
				if(HttpHelper.isNetworkAvailable(this)) {
					startCountdown();
				} else {
					ToastUtils.showShort(this, "请检查网络");
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ViewUtils.inject(this);
		
		if(getIntent() != null) {
			actionType = getIntent().getIntExtra("type", 0);
		}
		initPreferences();
		
		registerSmsCallback();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Both the callback and the receiver are released here, matching their registration.
		if(smsCallback != null) {
			ApiClient.cancelAll(smsCallback);
		}
		
		if(smsReceiver != null) {
			unregisterReceiver(smsReceiver);
		}
	}
}
