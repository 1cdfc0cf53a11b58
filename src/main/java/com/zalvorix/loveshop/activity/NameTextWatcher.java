package com.zalvorix.loveshop.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Shows the clear button while the field holds text. */
class NameTextWatcher implements TextWatcher {
	final EmployeeAddActivity activity;

	NameTextWatcher(EmployeeAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.clearNameButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
