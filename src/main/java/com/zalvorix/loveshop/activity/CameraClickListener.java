package com.zalvorix.loveshop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/** "相机拍照": takes a photo into the avatar file (request 4, then cropped). */
class CameraClickListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	CameraClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.headUri);
		activity.startActivityForResult(intent, 4);
	}
}
