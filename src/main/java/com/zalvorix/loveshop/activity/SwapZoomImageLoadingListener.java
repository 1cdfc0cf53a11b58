/*
 * Ties a page's progress bar to Universal Image Loader's callbacks for that page's image. The bar
 * is shown when loading starts and hidden when the load completes, fails or is cancelled.
 * SwapZoomPagerAdapter creates one instance per page, each bound to that page's own bar.
 */
package com.zalvorix.loveshop.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SwapZoomImageLoadingListener implements ImageLoadingListener
{
    final SwapZoomPagerAdapter pagerAdapter;
    private final ProgressBar progressBar;

    SwapZoomImageLoadingListener(SwapZoomPagerAdapter adapter, ProgressBar bar)
    {
        pagerAdapter = adapter;
        progressBar = bar;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
        this.progressBar.setVisibility(View.VISIBLE);
    }
}
