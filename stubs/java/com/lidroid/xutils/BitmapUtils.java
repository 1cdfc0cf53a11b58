/* Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: hands on to Universal Image Loader. */
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BitmapUtils {

	public BitmapUtils(Context context) {
	}

	public void display(ImageView imageView, String uri, BitmapDisplayConfig config) {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
		if (config != null && config.getLoadFailedDrawable() != null) {
			options.showImageOnFail(config.getLoadFailedDrawable()).showImageForEmptyUri(config.getLoadFailedDrawable());
		}
		ImageLoader.getInstance().displayImage(uri, imageView, options.build());
	}
}
