package com.zalvorix.loveshop.activity;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final CloudGridActivity activity;

	CancelClickListener(CloudGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
