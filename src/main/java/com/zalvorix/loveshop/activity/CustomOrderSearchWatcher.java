package com.zalvorix.loveshop.activity;

import android.text.Editable;
import android.text.TextWatcher;

class CustomOrderSearchWatcher implements TextWatcher {
	final CustomOrderActivity activity;

	CustomOrderSearchWatcher(CustomOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.pageNo = 1;
		activity.orders.clear();
		activity.loadOrders(s.toString());
	}
}
