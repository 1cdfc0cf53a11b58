/*
 * Generates a QR code bitmap with ZXing, optionally stamps a logo at its centre, and writes the
 * result as a JPEG to a given file path before adding an image entry to MediaStore. createQrCode
 * drives the flow: encode, paint pixels, combineLogo, compressTo, and then saveToGallery only when
 * the file write succeeded. getStorageDir is a separate helper for choosing an app directory.
 */
package com.zalvorix.loveshop.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.MediaColumns;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {

	/**
	 * 把二维码和logo合并
	 * 
	 * @param qrBitmap
	 *            二维码
	 * @param logoBitmap
	 *            logo
	 * @return
	 */
	private static Bitmap combineLogo(Bitmap qrBitmap, Bitmap logoBitmap) {

		// A null or zero-size QR gives null, while a missing or zero-size logo returns the QR
		// unchanged.
		if (qrBitmap == null) {
			return null;
		} else if (logoBitmap == null) {
			return qrBitmap;
		} else {
			int qrWidth = qrBitmap.getWidth();
			int qrHeight = qrBitmap.getHeight();
			int logoWidth = logoBitmap.getWidth();
			int logoHeight = logoBitmap.getHeight();

			if (qrWidth == 0 || qrHeight == 0) {
				return null;
			}
			if (logoWidth == 0 || logoHeight == 0) {
				return qrBitmap;

			}
			// The logo is scaled to a sixth of the QR width. For a 600x600 QR and a 200x200 logo,
			// the scale is 0.5. The logo is drawn at (200,200), and scaling about the centre
			// (300,300) maps it to 250..350, a centred 100px square. Both axes use the same
			// factor, so the logo keeps its aspect ratio.
			float scaleLogoSize = ((float) qrWidth * 1 / 6) / logoWidth;
			// 图形合成
			Bitmap scaleBitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
			try {
				Canvas canvas = new Canvas(scaleBitmap);
				// The QR is drawn before scale(), so only the logo is shrunk.
				canvas.drawBitmap(qrBitmap, 0, 0, null);
				canvas.scale(scaleLogoSize, scaleLogoSize, qrWidth / 2, qrHeight / 2);
				canvas.drawBitmap(logoBitmap, (qrWidth - logoWidth) / 2, (qrHeight - logoHeight) / 2, null);
				canvas.save(Canvas.ALL_SAVE_FLAG);
				canvas.restore();
				return scaleBitmap;
			} catch (Exception e) {
				e.getStackTrace();
				// A drawing error yields null, which createQrCode treats as not saved.
				return null;
			}
		}
	}

	/**
	 * 获取目录名
	 * 
	 * @return
	 */
	public static String getStorageDir(Context context) {

		File file = null;
		// Falls back to internal files when media is not mounted or getExternalFilesDir returns
		// null.
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			file = context.getExternalFilesDir("");
			if (file != null) {
				return file.getAbsolutePath();
			}
		}
		return context.getFilesDir().getAbsolutePath();
	}

	/**
	 * 保存Bitmap到相册展示
	 * 
	 * @param bitmap
	 *            二维码图片
	 * @param width
	 *            二维码的宽度
	 * @param height
	 *            二维码的高度
	 * @param file
	 *            二维码图片路径
	 */
	private static void saveToGallery(Context context, Bitmap bitmap, int width, int height, File file) {

		context.getResources();
		try {
			long dateTaken = System.currentTimeMillis();
			// DATE_TAKEN is stored in milliseconds, while DATE_ADDED and DATE_MODIFIED are in
			// seconds.
			long dateSeconds = System.currentTimeMillis() / 1000;
			String title = file.getName();
			String displayName = file.getName();
			String path = file.getAbsolutePath();
			String mimeType = "image/png";
			ContentValues values = new ContentValues();
			ContentResolver resolver = context.getContentResolver();
			values.put(MediaColumns.DATA, path);
			values.put(MediaColumns.TITLE, title);
			values.put(MediaColumns.DISPLAY_NAME, displayName);
			values.put(ImageColumns.DATE_TAKEN, dateTaken);
			values.put(ImageColumns.DATE_ADDED, dateSeconds);
			values.put(ImageColumns.DATE_MODIFIED, dateSeconds);
			values.put(MediaColumns.MIME_TYPE, mimeType);
			values.put(MediaColumns.WIDTH, width);
			values.put(MediaColumns.HEIGHT, height);
			// The new row's own output stream receives a PNG encode of the bitmap, separate from
			// the JPEG that compressTo wrote at path.
			Uri uri = resolver.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
			if (uri != null) {
				OutputStream outputStream = resolver.openOutputStream(uri);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
				outputStream.flush();
				outputStream.close();
				values.clear();
				// SIZE is read from the file at path, which is the JPEG written by compressTo.
				values.put(MediaColumns.SIZE, file.length());
				resolver.update(uri, values, null, null);
				String[] paths = { path };
				// Asks the media scanner to index the file at path.
				MediaScannerConnection.scanFile(context, paths, null, null);
			}

		} catch (Exception e) {
			// Errors here are only printed, so createQrCode still returns true once the file
			// itself was written.
			e.printStackTrace();
		}

	}

	/**
	 * 生成二维码，对要生成二维码的信息进行编码
	 * 
	 * @param content
	 *            要生成二维码的内容
	 * @param width
	 *            二维码的宽度
	 * @param height
	 *            二维码的高度
	 * @param logoBitmap
	 *            二维码上带的logo
	 * @param dir
	 *            二维码图片存储路径
	 * @return
	 */
	public static boolean createQrCode(Context context, String content, int width, int height, Bitmap logoBitmap,
			String dir) {

		try {
			// Null or empty content returns false and leaves the file untouched.
			if (content != null && !"".equals(content)) {
				Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
				hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
				// Level L is the lowest ZXing error-correction level (about 7% recovery), which
				// yields the fewest modules.
				hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
				BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,
						width, height, hints);
				// Row-major buffer: module (x, y) sits at y*width+x, so x=5, y=2 in a 300-wide
				// code is index 605.
				int[] pixels = new int[width * height];

				for (int y = 0; y < height; y++) {
					for (int x = 0; x < width; x++) {
						if (matrix.get(x, y)) {
							pixels[y * width + x] = 0xff000000;
						} else {
							// Light modules get the fixed opaque background colour instead of
							// white.
							pixels[y * width + x] = 0xffcd950c;
						}
					}
				}
				Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				// 通过像素数组生成bitmap
				bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
				if (logoBitmap != null) {
					bitmap = combineLogo(bitmap, logoBitmap);
				}

				// compressTo treats dir as a file path, and a null bitmap from combineLogo
				// short-circuits to false.
				boolean saved = bitmap != null && compressTo(bitmap, dir);
				if (saved) {
					saveToGallery(context, bitmap, width, height, new File(dir));
				}

				return saved;

			} else {
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return false;

	}

	private static boolean compressTo(Bitmap bitmap, String dir) throws IOException {
		// Creates or truncates the file and writes a JPEG at quality 100; the stream is closed
		// even if compress throws.
		FileOutputStream out = new FileOutputStream(dir);
		try {
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} finally {
			out.close();
		}
	}
}
