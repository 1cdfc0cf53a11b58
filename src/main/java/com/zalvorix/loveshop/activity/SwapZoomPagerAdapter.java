/*
 * Feeds the activity's zooms list to a ViewPager, with one zoomable image page per entry. Each
 * page is inflated on demand and its image is loaded from the fixed picture base URL plus the
 * entry's image name. A per-page listener shows the page's progress bar during the load. Pages are
 * the views themselves, so isViewFromObject compares by identity and destroyItem removes that same
 * view.
 */
package com.zalvorix.loveshop.activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zalvorix.loveshop.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.polites.android.GestureImageView;

class SwapZoomPagerAdapter extends PagerAdapter
{
    final SwapZoomActivity activity;

    SwapZoomPagerAdapter(SwapZoomActivity swapZoomActivity)
    {
        this.activity = swapZoomActivity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the pager shows no pages until data arrives.
        if (this.activity.zooms == null)
            return 0;
        return this.activity.zooms.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View itemView = null;
        try
        {
            itemView = LayoutInflater.from(this.activity).inflate(R.layout.picture_zoom_item, container, false);
            final GestureImageView imageView = (GestureImageView) itemView.findViewById(R.id.image_view_1);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            ImageLoader.getInstance().displayImage("http://shop.example/images/picture/" + this.activity.zooms.get(position).getImage(),
                    imageView, this.activity.displayOptions, new SwapZoomImageLoadingListener(this, progressBar));
            // -1 for width and height is MATCH_PARENT, so each page fills the pager.
            container.addView(itemView, -1, -1);
        }
        catch (Exception exception)
        {
            // On an exception the item is returned as far as it was built.
            exception.printStackTrace();
        }
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
}
