/*
 * List adapter that shows each CustomItem as a checkbox labelled with its description, checked
 * when the activity's selectedDemands list already holds an equal item, with a fresh listener per
 * bind.
 */
package com.zalvorix.loveshop.activity;

import android.content.Context;
import android.widget.CheckBox;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.adapter.GenericListAdapter;
import com.zalvorix.loveshop.adapter.ViewHolder;

import java.util.List;

class AddCustomAdapter extends GenericListAdapter<CustomItem> {
	final AddCustomNextActivity activity;

	public AddCustomAdapter(AddCustomNextActivity activity, Context context, List list) {
		super(context, list, R.layout.add_custom_next_item);
		this.activity = activity;
	}

	@Override
	public void bindItem(ViewHolder holder, CustomItem devMessage) {
		CheckBox demand = (CheckBox)holder.findView(R.id.tv_add_custom_next_item_demand);
		demand.setText(devMessage.getDescription());
		// The old listener is cleared before setChecked so that rebinding a recycled row does not
		// fire the previous item's listener and toggle that item's selection.
		demand.setOnCheckedChangeListener(null);
		demand.setChecked(activity.selectedDemands.contains(devMessage));
		demand.setOnCheckedChangeListener(new AddCustomCheckChangeListener(this, devMessage));
	}

}
