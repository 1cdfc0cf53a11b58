/*
 * Submits the text typed in the steering input dialog. Non-empty input sets supervisionFlag to 1,
 * refreshes the adapter if one exists, stores the text as summary, sends it and closes the dialog.
 * Empty input only shows a toast.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;

class SteeringSubmitClickListener implements View.OnClickListener {
    final SteeringCenterActivity activity;

	SteeringSubmitClickListener(SteeringCenterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	if(StringUtils.isNotEmpty(activity.inputEdit.getText().toString()))
	{
		activity.supervisionFlag=1;
		if(activity.adapter!=null)
			activity.adapter.notifyDataSetChanged();
		activity.confirmView.setText("");
		// summary is assigned before submitSupervision runs, so that call sees the new text.
		activity.summary=activity.inputEdit.getText().toString();
		activity.submitSupervision();
		activity .inputDialog.dismiss();	
	}
	else
		ToastUtils.showShort(activity, "");
	}
}
