/*
 * Handles a pick in the option dialog: copies the chosen entry's operName into the anchor
 * TextView, stores its resId in the activity field that matches the anchor's id (style, decoration
 * level or decoration degree), then dismisses the dialog.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.view.dialog.DialogMenuItem;
import com.zalvorix.loveshop.view.dialog.OnOperItemClickL;

class AddCustomDialogItemClickListener implements OnOperItemClickL {
	final AddCustomNextActivity activity;
	private final View anchorView;

	AddCustomDialogItemClickListener(AddCustomNextActivity activity, View anchorView) {
		this.activity = activity;
		this.anchorView = anchorView;
	}

	@Override
	public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (anchorView != null && anchorView instanceof TextView) {
			((TextView)anchorView).setText(activity.dialogItems.get(position).operName);
		}
		// An anchor with any other id only gets its text set, and no activity field changes.
		switch (anchorView.getId()) {
		case R.id.et_add_custom_next_style:
			activity.styleId = activity.dialogItems.get(position).resId;
			break;
		case R.id.et_add_custom_next_decoration_level:
			activity.decoLevel = activity.dialogItems.get(position).resId;
			break;
		case R.id.et_add_custom_next_decoration_degree:
			activity.decoProgress = activity.dialogItems.get(position).resId;
			break;

		default:
			break;
		}
		// Dismissal runs for every pick, whichever branch was taken.
		activity.optionDialog.dismiss();
	}
}
