/*
 * Lets the user edit their stored name. The field is prefilled from preferences with the cursor at
 * the end. On confirm, a non-empty, changed name is posted with the stored user id to the user
 * service, and the reply is handled by EditNameCallback.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONStringer;

public class EditNameActivity extends BaseActivity implements View.OnClickListener {
	String name;
	String userId;
	private String originalName;
	
	@ViewInject(R.id.edt_username)
	private EditText nameEdit;
	@ViewInject(R.id.txt_base_title)
	private TextView titleView;
	@ViewInject(R.id.txt_action_confirm)
	private TextView saveButton;
	
	private HttpHandler<String> requestHandler = null;
	
	private void initPreferences() {
		// Views are injected here rather than in onCreate, so this call must precede the field
		// access below.
		ViewUtils.inject(this);
		titleView.setText("姓名");
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setText("完成");
		// A missing userName preference leaves the box empty.
		nameEdit.setText(preferences.getString("userName", ""));
		userId = preferences.getString("userId", "");
		// Taken from the edit box after filling it, so it matches exactly what the user first
		// sees.
		originalName = nameEdit.getText().toString();
		// 设置 EditText 光标位置
		nameEdit.setSelection(nameEdit.getText().length());
	}
	
	private void submitName() {
		RequestParams params = HttpHelper.getRequestParams();
		try {
			String body = new JSONStringer().object()
					.key("userId").value(userId)
					.key("userName").value(name).endObject().toString();
			params.setBodyEntity(new StringEntity(body, "UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		requestHandler = HttpHelper.getHttpUtils().send(
				HttpMethod.POST,
				"http://service.example/app/api/userService/upUserName",
				params, 
				new EditNameCallback(this));
	}
	
	@Override
	@OnClick({R.id.txt_action_confirm, R.id.btn_base_goback})
	public void onClick(View v) {
		@SuppressWarnings("unused")
		Intent intent = new Intent();
		// Read on every click, including back, so submitName always uses the box's content at the
		// latest click.
		name = nameEdit.getText().toString();
		
		switch (v.getId()) {
		case R.id.btn_base_goback:
			finish();
			break;
		case R.id.txt_action_confirm:
			if (name.isEmpty()) {
				ToastUtils.showShort(this, "请输入姓名");
			} else if (name.equals(originalName)) {
				ToastUtils.showShort(this, "与原姓名相同");
			} else {
				submitName();
			}
			break;
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        initPreferences();
    }
}
