/*
 * Phone-and-password login screen. doLogin strips spaces from the phone field, checks it in order
 * (non-empty, valid mobile number, password present), and posts a UserLogin body to the login
 * service with a callback that receives the account. When launched with "phoneNum" and "psw"
 * extras that pass those checks, initPreferences fills the fields and logs in automatically. The
 * keyboard-visibility callback from InputMethodRelativeLayout switches between the login and
 * register button groups. onCreate also stores "count" as 1 in preferences.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.UserLogin;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.KeyboardUtils;
import com.zalvorix.loveshop.util.PhoneUtils;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;
import com.zalvorix.loveshop.view.InputMethodRelativeLayout;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
        InputMethodRelativeLayout.OnSizeChangedListenner {

    @ViewInject(R.id.shouji_del)
    ImageView clearPhoneButton;
    @ViewInject(R.id.password_del)
    ImageView clearPasswordButton;
    @ViewInject(R.id.register_entry)
    LinearLayout registerEntry;
    @ViewInject(R.id.login_btn_group_layout)
    LinearLayout loginButtonLayout;
    @ViewInject(R.id.agree_protocall_layout)
    LinearLayout protocolLayout;
    @ViewInject(R.id.register_btn_group_layout)
    LinearLayout registerButtonLayout;
    @ViewInject(R.id.login_shouji_edittxt)
    EditText phoneEdit;
    @ViewInject(R.id.login_password_edit)
    private EditText passwordEdit;
    @ViewInject(R.id.one_level_layout)
    private InputMethodRelativeLayout inputMethodLayout;
    File tempFile;

    /**
     * Kept so onDestroy can cancel a login still in flight.
     */
    private HttpHandler<String> loginHandler = null;
    private HttpHandler<String> registerHandler = null;
    private int retryCount = 0;
    /**
     * 初始设置
     */
    private void initPreferences() {
        // Runs before bindListeners and the field access below, which all need the injected views.
        ViewUtils.inject(this);
        bindListeners();
        if (null != getIntent()) {
	        	try {
	                String user_account = getIntent().getStringExtra("phoneNum");
	                String user_password = getIntent().getStringExtra("psw");
	                // Auto-login needs both extras non-empty and the phone number to pass
	                // PhoneUtils.isMobileNumber.
	                if (StringUtils.isNotEmpty(user_account) && StringUtils.isNotEmpty(user_password) && PhoneUtils.isMobileNumber(user_account)) {
	                    String mUserAccount = user_account.replace(" ", "");
	                    passwordEdit.setText(user_password);
	                    // Groups the digits 3-4-rest for display, so "13812345678" becomes "138
	                    // 1234 5678". Fewer than 7 characters makes substring throw, and the catch
	                    // below absorbs it.
	                    String mobileNum = mUserAccount.substring(0, 3) + " " + mUserAccount.substring(3, 7) + " " + mUserAccount.substring(7);
	                    phoneEdit.setText(mobileNum);
	                    // Works from the formatted text because doLogin strips the spaces again.
	                    doLogin();
	                }
	        	}catch (Exception e) {
					e.printStackTrace();
				}
        }
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        phoneEdit.addTextChangedListener(new LoginPhoneWatcher(LoginActivity.this));
        passwordEdit.addTextChangedListener(new LoginPasswordWatcher(LoginActivity.this));
        // Lets onSizeChange react when the layout resizes for the soft keyboard.
        inputMethodLayout.setOnSizeChangedListenner(this);
    }


    /**
     * 登录
     */
    private void doLogin() {
        // Removes the display grouping, so "138 1234 5678" becomes "13812345678".
        String userAccount = phoneEdit.getText().toString().replaceAll(" ", "");
        String userPassword = passwordEdit.getText().toString();
        Log.d("phone", userAccount);
        // The checks run in order and stop at the first failure with a toast, so no request is
        // sent unless all three pass.
        if (!StringUtils.isNotEmpty(userAccount)) {
            ToastUtils.showShort(getApplicationContext(), "请输入手机号");
        } else if (!PhoneUtils.isMobileNumber(userAccount)) {
            ToastUtils.showShort(LoginActivity.this, "请输入正确的手机格式");
        } else if (!StringUtils.isNotEmpty(userPassword)) {
            ToastUtils.showShort(getApplicationContext(), "请输入密码");
        } else {
            RequestParams params = HttpHelper.createRequestParams();
            UserLogin userLogin = new UserLogin();
            userLogin.setUserName(userAccount);
            userLogin.setPassword(userPassword);
            try {
                // The body is whatever UserLogin.toString returns for the filled-in name and
                // password.
                params.setBodyEntity(new StringEntity(userLogin.toString()));
            } catch (UnsupportedEncodingException e) {
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The stripped account is handed to the callback along with this activity.
            loginHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST, "http://server.example/shop/api/userService/userlogin", params, new LoginRequestCallback(LoginActivity.this, userAccount));
        }
    }
    @Override
    @OnClick({R.id.login_btn, R.id.to_register_button, R.id.then_register, R.id.one_level_layout,R.id.shouji_del,R.id.password_del,R.id.agree_protocall_layout})
    public void onClick(View view) {
    	// One Intent is shared, but only the two register branches use it.
    	Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.login_btn:
                doLogin();
                break;
            case R.id.then_register:
            	intent.setClass(this, RegisterActivity.class);
            	// RegisterActivity receives "type" 2 from this button and 1 from
            	// to_register_button.
            	intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.to_register_button:
            	intent.setClass(this, RegisterActivity.class);
            	intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.one_level_layout:
                //点击空白处隐藏软键盘
                KeyboardUtils.hideKeyboardForView(view,LoginActivity.this);
                break;
            case R.id.shouji_del:
            	phoneEdit.setText("");
            	break;
            case R.id.password_del:
            	passwordEdit.setText("");
            	break;
            case R.id.agree_protocall_layout:
            	Intent intentProtocol = new Intent(LoginActivity.this,OpenWebActivity.class);
            	intentProtocol.putExtra("url", "http://static.example/share/protocol.html");
            	intentProtocol.putExtra("title", "使用协议");
            	startActivity(intentProtocol);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Log.i("info", "===Login-child===onCreate");
        // commit writes synchronously, so "count" is 1 before the rest of onCreate runs.
        prefsEditor.putInt("count", 1);
		prefsEditor.commit();
        initPreferences();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginHandler != null) {
            loginHandler.cancel();
        }
    }

	@Override
	public void onSizeChange(boolean keyboardShown, int w, int h) {
		// With the keyboard up, the layout moves up 10 px. The protocol line, the register entry
		// and the register buttons are hidden, leaving only the login button group; the else
		// branch restores the opposite set.
		if (keyboardShown) {
			inputMethodLayout.setPadding(0, -10, 0, 0);
			protocolLayout.setVisibility(View.GONE);
		    registerEntry.setVisibility(View.GONE);
		    loginButtonLayout.setVisibility(View.VISIBLE);
		    registerButtonLayout.setVisibility(View.GONE);
		} else {
			inputMethodLayout.setPadding(0, 0, 0, 0);
			protocolLayout.setVisibility(View.VISIBLE);
		    registerEntry.setVisibility(View.VISIBLE);
		    loginButtonLayout.setVisibility(View.GONE);
		    registerButtonLayout.setVisibility(View.VISIBLE);
		}
		
	}
}
