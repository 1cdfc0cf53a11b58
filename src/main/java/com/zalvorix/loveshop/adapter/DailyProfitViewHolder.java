/*
 * Caches the views of a customer row for DailyProfitAdapter, stored as the row's tag so that
 * recycled rows skip findViewById. It also keeps the owning adapter.
 */
package com.zalvorix.loveshop.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalvorix.loveshop.view.RoundConnerImageView;

class DailyProfitViewHolder {
	ImageView sexIcon;
	RoundConnerImageView photo;
	TextView nameText;
	TextView phoneText;
	TextView addressText;
	final DailyProfitAdapter adapter;

	DailyProfitViewHolder(DailyProfitAdapter owner) {
		adapter = owner;
	}
}
