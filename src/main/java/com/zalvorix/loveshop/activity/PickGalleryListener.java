package com.zalvorix.loveshop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 从相册选择：裁剪后的图片写入photoUri（requestCode 3）
 */
class PickGalleryListener implements DialogInterface.OnClickListener {
	final CloudGridTwoActivity activity;

	PickGalleryListener(CloudGridTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.createPhotoFile();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
		activity.startActivityForResult(intent, 3);
	}
}
