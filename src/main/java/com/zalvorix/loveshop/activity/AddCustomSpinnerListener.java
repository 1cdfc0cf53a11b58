/*
 * Keeps AddCustomActivity.apartmentId in step with the spinner: each selection takes the
 * SpinnerItem at that position in apartmentAdapter and stores its value, and clearing the
 * selection changes nothing.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalvorix.loveshop.model.SpinnerItem;

class AddCustomSpinnerListener implements AdapterView.OnItemSelectedListener {
	final AddCustomActivity activity;

	AddCustomSpinnerListener(AddCustomActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemSelected(AdapterView<?> view, View itemView, int position,
			long id) {
		activity.apartmentId = activity.apartmentAdapter.getItem(position).getValue();
	}

	@Override
	public void onNothingSelected(AdapterView<?> view) {

	}
}
