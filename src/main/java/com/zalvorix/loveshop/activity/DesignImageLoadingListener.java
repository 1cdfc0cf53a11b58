/*
 * Ties one pager page's spinner to its image load: the spinner shows when loading starts and hides
 * when loading completes, fails or is cancelled.
 */
package com.zalvorix.loveshop.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class DesignImageLoadingListener implements ImageLoadingListener {
	/**
	 * This is the spinner from the page layout inflated in DesignPagerAdapter, so each page gets
	 * its own listener.
	 */
	private final ProgressBar progressBar;
	final DesignPagerAdapter adapter;
	DesignImageLoadingListener(DesignPagerAdapter adapter, ProgressBar progressBar) {
		super();
		this.adapter = adapter;
		this.progressBar = progressBar;
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
		progressBar.setVisibility(View.VISIBLE);
	}
}
