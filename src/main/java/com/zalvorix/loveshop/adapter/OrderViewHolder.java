/*
 * Caches an order row's views for DailyProfitAdapter, kept as the row's tag so recycled rows skip
 * view lookups. It also keeps the owning adapter.
 */
package com.zalvorix.loveshop.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OrderViewHolder {
	ImageView icon;
	TextView orderNumText;
	TextView placeTimeText;
	TextView cusNameText;
	TextView depositText;
	TextView contentText;
	final DailyProfitAdapter adapter;

	OrderViewHolder(DailyProfitAdapter owner) {
		adapter = owner;
	}
}
