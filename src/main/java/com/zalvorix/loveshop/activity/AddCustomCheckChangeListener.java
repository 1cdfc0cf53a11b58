/*
 * Toggles one CustomItem in the activity's selectedDemands list on every check change, without
 * reading isChecked: an absent item is added and a present one removed, and nothing happens while
 * the list is null.
 */
package com.zalvorix.loveshop.activity;

import android.widget.CompoundButton;

class AddCustomCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	final AddCustomAdapter adapter;
	private final CustomItem item;
	AddCustomCheckChangeListener(AddCustomAdapter adapter, CustomItem item) {
		this.adapter = adapter;
		this.item = item;
		
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// contains and remove go through CustomItem.equals, so items match by name alone.
		if (adapter.activity.selectedDemands != null && !adapter.activity.selectedDemands.contains(item)) {
			adapter.activity.selectedDemands.add(item);
		} else if (adapter.activity.selectedDemands != null && adapter.activity.selectedDemands.contains(item)) {
			adapter.activity.selectedDemands.remove(item);
		}
	}

}
