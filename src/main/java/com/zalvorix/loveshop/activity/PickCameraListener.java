package com.zalvorix.loveshop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 拍照：照片写入photoUri（requestCode 4，按EXIF角度校正）
 */
class PickCameraListener implements DialogInterface.OnClickListener {
	final CloudGridTwoActivity activity;

	PickCameraListener(CloudGridTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.createPhotoFile();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
		activity.startActivityForResult(intent, 4);
	}
}
