/*
 * Handles the ignore button of the update dialog by marking that version as ignored.
 */
package com.zalvorix.loveshop.util;

import android.content.Context;
import android.content.DialogInterface;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

 class UpdateIgnoreClickListener implements DialogInterface.OnClickListener {

	private final Context context;
	private final UpdateResponse updateResponse;

	UpdateIgnoreClickListener(Context context,
			UpdateResponse updateResponse) {
		this.context = context;
		this.updateResponse = updateResponse;
	}

	public void onClick(DialogInterface dialog, int which) {
		// UpdateReturnListener checks isIgnore for the same response before showing the dialog, so
		// this version stops prompting.
		UmengUpdateAgent.ignoreUpdate(this.context, this.updateResponse);

	}
}
