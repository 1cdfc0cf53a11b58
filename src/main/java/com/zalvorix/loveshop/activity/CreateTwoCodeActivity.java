/*
 * Shows a QR screen over a blurred background. onCreate puts the file path for a QR image together
 * in qrPath and removes any old file there. It decodes and blurs the promotion background into
 * blurredBitmap, shows a progress indicator, and starts CreateTwoCodeRunnable on a new thread.
 * Both exits, the system back key and back_btn, delete the file at qrPath and then finish.
 */
package com.zalvorix.loveshop.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.util.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class CreateTwoCodeActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	@ViewInject(R.id.qr_view)
	ImageView qrView;
	@ViewInject(R.id.title_tv)
	private TextView tipView;
	String qrPath;
	Bitmap blurredBitmap;
	String fileName = "";

	// Deletes the generated QR image file.
	private void initPreferences() {
		// qrPath is only assigned in onCreate, so calling this earlier would pass null to the File
		// constructor and throw NullPointerException.
		File file = new File(qrPath);
		if (file.exists()) {
			file.delete();
		}
	}

	private void prepareQrCode(int width) {
		// The runnable gets this activity and the width and runs on a new thread, off the UI
		// thread; onCreate passes a width of 1.
		new Thread(new CreateTwoCodeRunnable(this, width)).start();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		initPreferences();
		finish();
	}

	@Override
	@OnClick({ R.id.back_btn })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			initPreferences();
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotion_qr);
		ViewUtils.inject(this);

		tipView.setText("扫码下载APP");

		fileName = "qr_loveshop.png";
		qrPath = com.zalvorix.loveshop.util.QrCodeUtils.getStorageDir(this)
				+ File.separator + fileName;
		InputStream bgStream = getResources()
				.openRawResource(R.drawable.picture_promotion_bg);
		Bitmap originBitmap;
		try {
			// The resource stream is closed in finally whether decoding succeeds or not; an
			// IOException on close is ignored.
			originBitmap = BitmapFactory.decodeStream(bgStream);
		} finally {
			try {
				bgStream.close();
			} catch (IOException e) {
			}
		}

		File file = new File(qrPath);
		if (file.exists()) {
			// Only a regular file is removed, so a directory at the same path is left as it is.
			if (file.isFile()) {
				file.delete();
			}
		}

		// Blurs with radius 10.0F; the result is kept in a field that other code in the package
		// can reach.
		blurredBitmap = BitmapUtil.blur(originBitmap, 10.0F);

		showProgress("");
		prepareQrCode(1);
	}
}
