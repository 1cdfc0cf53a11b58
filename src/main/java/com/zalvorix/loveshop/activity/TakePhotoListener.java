package com.zalvorix.loveshop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 拍照：照片写入imageUri（requestCode 4，按EXIF角度校正）
 */
class TakePhotoListener implements DialogInterface.OnClickListener {
	final CloudGridActivity activity;

	TakePhotoListener(CloudGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.createImageFile();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri);
		activity.startActivityForResult(intent, 4);
	}
}
