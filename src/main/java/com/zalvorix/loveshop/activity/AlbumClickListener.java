package com.zalvorix.loveshop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/** "手机相册": picks a picture, cropped square, written to the avatar file (request 3). */
class AlbumClickListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	AlbumClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.headUri);
		activity.startActivityForResult(intent, 3);
	}
}
