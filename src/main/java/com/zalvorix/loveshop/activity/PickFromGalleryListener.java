package com.zalvorix.loveshop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 从相册选择：裁剪后的图片写入imageUri（requestCode 3）
 */
class PickFromGalleryListener implements DialogInterface.OnClickListener {
	final CloudGridActivity activity;

	PickFromGalleryListener(CloudGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.createImageFile();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri);
		activity.startActivityForResult(intent, 3);
	}
}
