/*
 * Configures the shared ImageLoader once when the process starts. It places the disk cache folder
 * on external storage when that is available and on internal storage otherwise. Any exception
 * during setup is printed and leaves ImageLoader uninitialized, so later image requests depend on
 * this succeeding.
 */
package com.zalvorix.loveshop.application;

import android.app.Application;
import android.os.Environment;

import com.zalvorix.loveshop.util.FileUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class BaseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			File cacheDir;
			// 判断是否SD卡可用
			if (FileUtils.isExternalStorageMounted()) {
				cacheDir = this.getApplicationContext()
						.getExternalCacheDir();
			} else {
				cacheDir = this.getApplicationContext().getFilesDir();
			}
			// getExternalCacheDir can return null even when storage reports mounted, so internal
			// storage is the fallback.
			if (cacheDir == null) {
				cacheDir = this.getApplicationContext().getFilesDir();
			}
			String dir = cacheDir.getAbsolutePath();
			String root = Environment.getExternalStorageDirectory().getAbsolutePath();
			// Paths under the external root are passed relative to it. With root
			// /storage/emulated/0 and dir /storage/emulated/0/Android/data/x/cache, the argument
			// becomes /Android/data/x/cache/imageloaderCache. Any other path gets an
			// imageloaderCache subfolder directly.
			File cacheDirs = dir.startsWith(root + "/")
					? StorageUtils.getOwnCacheDirectory(
							getApplicationContext(),
							dir.substring(root.length()) + "/imageloaderCache")
					: new File(cacheDir, "imageloaderCache");

			// Five loader threads run at priority 3 (NORM_PRIORITY 5 minus 2). LIFO order serves
			// the most recent requests first. The memory LRU holds 2,097,152 bytes with one size
			// per image, and disk files are named by hash code.
			ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
					this)
					.memoryCacheExtraOptions(500, 500)
					.diskCacheExtraOptions(500, 500, null)
					.threadPoolSize(5)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.denyCacheImageMultipleSizesInMemory()
					.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
					.memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13)
					.diskCache(new UnlimitedDiskCache(cacheDirs))
					.diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100)
					.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
					.imageDownloader(new BaseImageDownloader(this))
					.imageDecoder(new BaseImageDecoder(false))
					.defaultDisplayImageOptions(DisplayImageOptions.createSimple());

			ImageLoader.getInstance().init(config.build());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
