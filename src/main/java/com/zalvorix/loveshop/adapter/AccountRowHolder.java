/*
 * Holds a detail row's title, name and amount TextViews, kept as the row's tag.
 */
package com.zalvorix.loveshop.adapter;

import android.widget.TextView;

class AccountRowHolder {

	TextView titleView;
	TextView nameView;
	TextView amountView;

	final AccountAdapter outer;

	AccountRowHolder(AccountAdapter adapter) {
		super();
		this.outer = adapter;
	}

}
