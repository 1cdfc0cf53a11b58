/*
 * Builds this fragment's dialog from the dialog_communicate layout, fixes its start_layout at 280
 * by 188 dp, makes the window background transparent, opens with the soft keyboard shown and
 * closes on an outside touch.
 */
package com.zalvorix.loveshop.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.util.UpdateHelper;

public class CommunicateDialogFragment extends DialogFragment {

	private Dialog dialog = null;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_communicate, null);
		dialog = new Dialog(getActivity(), R.style.dialog_style);
		// Clearing both flags lets the window take focus and reach the input method, which the
		// keyboard request on the next line depends on.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialog.setContentView(view);
		LinearLayout startLayout = (LinearLayout) view.findViewById(R.id.start_layout);
		getActivity().getResources().getDisplayMetrics();
		// The cast needs start_layout's parent to be a FrameLayout; any other parent throws
		// ClassCastException here.
		android.widget.FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) startLayout.getLayoutParams();
		lp.width = UpdateHelper.dp2px(getActivity(), 280);
		lp.height = UpdateHelper.dp2px(getActivity(), 188);
		startLayout.setLayoutParams(lp);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
}
