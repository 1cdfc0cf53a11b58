package com.zalvorix.loveshop.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 登录手机号：有内容时显示清除按钮，并按 3-4-4 分组
 */
class LoginPhoneWatcher implements TextWatcher {
	final LoginActivity activity;
	boolean editing;

	LoginPhoneWatcher(LoginActivity activity) {
		this.activity = activity;
		this.editing = false;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.clearPhoneButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
		if (editing) {
			editing = false;
			return;
		}
		editing = true;
		String digits = s.toString().replace(" ", "");
		StringBuilder grouped = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i == 3 || i == 7) {
				grouped.append(' ');
			}
			grouped.append(digits.charAt(i));
		}
		activity.phoneEdit.setText(grouped.toString());
		activity.phoneEdit.setSelection(activity.phoneEdit.getText().length());
	}
}
