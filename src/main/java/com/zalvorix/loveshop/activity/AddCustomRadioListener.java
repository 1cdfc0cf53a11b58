/*
 * Writes AddCustomActivity.gender when the male or female radio button becomes checked. Any other
 * id, such as -1 for a cleared group, leaves gender as it was.
 */
package com.zalvorix.loveshop.activity;

import android.widget.RadioGroup;

import com.zalvorix.loveshop.R;

class AddCustomRadioListener implements RadioGroup.OnCheckedChangeListener {
	final AddCustomActivity activity;

	AddCustomRadioListener(AddCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.male_radio_button:
			activity.gender = "";
			break;
		case R.id.female_radio_button:
			activity.gender = "";
			break;
		default:
			break;
		}
	}
}
