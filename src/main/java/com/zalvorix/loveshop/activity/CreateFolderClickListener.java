package com.zalvorix.loveshop.activity;

import android.view.View;
import android.widget.EditText;

class CreateFolderClickListener implements View.OnClickListener {
	final CloudGridActivity activity;
	private final EditText editText;

	CreateFolderClickListener(CloudGridActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		activity.createFolder(editText.getText().toString());
	}
}
