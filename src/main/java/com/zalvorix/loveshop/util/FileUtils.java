/*
 * Storage and file helpers: they pick an app storage directory, resolve a Uri to a filesystem
 * path, read and write whole text files, and decode a downsampled Bitmap. The methods are
 * independent static calls. readFile delegates to readStream, and buildStoragePath uses
 * isExternalStorageMounted to choose between external and internal app storage.
 */
package com.zalvorix.loveshop.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.MediaColumns;

import com.zalvorix.loveshop.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {

	/**
	 * 根据type返回存储路径
	 * 
	 * @param context
	 * @param type
	 * @param dir
	 * @return
	 */
	public static String buildStoragePath(Context context, int type, String dir) {

		// Builds <base>/<dir>/ and then, for type 1 or 2, appends the image or audio folder name
		// from string resources. For example, type 1 with dir "qr" gives <base>/qr/<dir_image>,
		// while any other type leaves the trailing separator.
		StringBuilder builder = new StringBuilder();
		if (isExternalStorageMounted()) {
			builder.append(context.getExternalFilesDir("").getAbsolutePath());
		} else {
			builder.append(context.getFilesDir());
		}
		builder.append(File.separator).append(dir).append(File.separator);
		switch (type) {
		case 1:
			builder.append(context.getString(R.string.dir_image));
			break;
		case 2:
			builder.append(context.getString(R.string.dir_audio));
			break;
		default:
			break;
		}
		return builder.toString();
	}

	/**
	 * Scheme-less and file Uris return their path. A content Uri is resolved by querying the DATA
	 * column, and any other scheme, an empty cursor or a missing column yields null.
	 */
	public static String getPathFromUri(Context context, Uri uri) {

		String result = null;
		String scheme = uri.getScheme();
		if (scheme == null) {
			result = uri.getPath(); // File path

		} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			result = uri.getPath(); // File path

		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) { // Content
																	// uri
			ContentResolver resolver = context.getContentResolver();
			Cursor cursor = resolver.query(uri, new String[] { MediaColumns.DATA }, null, null, null);

			if (cursor != null) {

				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(MediaColumns.DATA);

					if (index > -1) {
						result = cursor.getString(index); // Get from media
															// content
					}
				}

				cursor.close();

			}

		}

		return result;

	}

	public static String readFile(File file) throws IOException {

		InputStream input = null;
		try {

			input = new FileInputStream(file);
			// readStream closes the reader and with it this stream; the second close in finally
			// has no further effect.
			return readStream(input);
		} finally {

			if (input != null) {
				input.close();
			}
		}
	}

	public static String readStream(InputStream input) throws IOException {

		StringBuffer buffer = new StringBuffer();
		BufferedReader reader = null;
		try {

			// InputStreamReader without a charset decodes with the platform default.
			reader = new BufferedReader(new InputStreamReader(input));
			String line = null;
			while ((line = reader.readLine()) != null) {

				// Every line, including the last, is followed by "\r\n", so "a\nb" reads back as
				// "a\r\nb\r\n".
				buffer.append(line).append("\r\n"); // Line break
			}
		} finally {

			if (reader != null) {
				reader.close();
			}
		}
		return buffer.toString();
	}

	public static void writeFile(File file, String content) throws IOException {

		DataOutputStream output = null;
		try {

			// FileOutputStream truncates an existing file, and getBytes() uses the platform
			// default charset.
			output = new DataOutputStream(new FileOutputStream(file));
			output.write(content.getBytes());
		} finally {

			if (output != null) {
				output.close();
			}
		}
	}

	/**
	 * 检测外部存储是否存安装
	 * 
	 * @return
	 */
	public static boolean isExternalStorageMounted() {

		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 对文件进行采样，然后转换为Bitmap，避免出现OOM
	 * 
	 * @param file
	 *            要处理的文件
	 * @return
	 * @throws IOException
	 */
	public static Bitmap decodeSampledBitmap(File file) throws IOException {

		// The sample size doubles while both halved sides stay at least 450. For 2000x1500:
		// halving gives 1000x750 (scale 2), but the next halving would give a height of 375, so
		// scale stays 2. Any side under 900 keeps scale 1.
		final int REQUIRE_SIZE = 450;

		BitmapFactory.Options mOptions = new BitmapFactory.Options();
		// With inJustDecodeBounds, decodeStream only fills outWidth and outHeight and allocates no
		// pixels.
		mOptions.inJustDecodeBounds = true;
		FileInputStream stream = new FileInputStream(file.getAbsolutePath());
		BitmapFactory.decodeStream(stream, null, mOptions);
		stream.close();

		int width = mOptions.outWidth;
		int height = mOptions.outHeight;
		int scale = 1;

		while (true) {

			if (width / 2 < REQUIRE_SIZE || height / 2 < REQUIRE_SIZE) {
				break;
			}
			width /= 2;
			height /= 2;
			scale *= 2;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		Bitmap mBitmap = null;
		// A fresh stream is needed because the bounds pass consumed and closed the first one.
		stream = new FileInputStream(file.getAbsolutePath());
		mBitmap = BitmapFactory.decodeStream(stream, null, options);
		stream.close();

		return mBitmap;

	}
}
