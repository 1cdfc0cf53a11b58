package com.zalvorix.loveshop.activity;

import com.zalvorix.loveshop.util.CacheUtils;
import com.zalvorix.loveshop.util.FileUtils;

import java.io.File;

/**
 * 清理缓存: deletes the cache folder once it has outgrown CacheUtils.maxCacheSize.
 */
class CleanupTask implements Runnable {
	final MainActivity activity;

	CleanupTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		File cache = new File(FileUtils.buildStoragePath(activity, 1, "cache"));
		if (CacheUtils.getFolderSize(cache) > CacheUtils.maxCacheSize) {
			CacheUtils.deleteRecursively(cache);
		}
	}
}
