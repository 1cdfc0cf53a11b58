package com.zalvorix.loveshop.activity;

import android.content.Context;
import android.widget.TextView;

import com.zalvorix.loveshop.adapter.GenericListAdapter;
import com.zalvorix.loveshop.adapter.ViewHolder;
import com.zalvorix.loveshop.model.Area;

import java.util.ArrayList;

/**
 * One row per name in ChooseAreaActivity's list.
 */
class AreaAdapter extends GenericListAdapter<Area> {
	final ChooseAreaActivity activity;

	AreaAdapter(ChooseAreaActivity activity, Context context, ArrayList<Area> areas) {
		super(context, areas, android.R.layout.simple_list_item_1);
		this.activity = activity;
	}

	@Override
	public void bindItem(ViewHolder holder, Area item) {
		((TextView) holder.findView(android.R.id.text1)).setText(item.getName());
	}
}
