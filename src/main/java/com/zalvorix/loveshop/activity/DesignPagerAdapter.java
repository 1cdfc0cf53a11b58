/*
 * Supplies the pages of a swipeable image viewer over activity.designs. Each page inflates a
 * layout holding a zoomable image and a spinner, asks the shared ImageLoader to fetch the design's
 * picture into it, and is added to the container. The page count follows the designs list. Pages
 * are matched to their views by identity and removed from the container when destroyed.
 */
package com.zalvorix.loveshop.activity;

import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zalvorix.loveshop.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.polites.android.GestureImageView;

class DesignPagerAdapter extends PagerAdapter {
    final SingleDesignDetailActivity activity;

	DesignPagerAdapter(SingleDesignDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
    	Log.i("info", "pager==position===="+position);
    	Log.i("info", "mPosition===>"+activity.position);

		View imageLayout = null;

		try
		{
			// Any exception in this block is only printed, so the method returns either null or a
			// layout that was never added to the container.
			imageLayout = LayoutInflater.from(activity).inflate(R.layout.gudie_image_item, container,false);
			GestureImageView imageView = (GestureImageView) imageLayout.findViewById(R.id.ivTx);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
			// The design's image name at this position is appended to a fixed base path; position
			// stays below designs.size() because getCount bounds it.
			String url="http://media.shop.example/images/picture/"+activity.designs.get(position).getImage();
			ImageLoader.getInstance().displayImage(url, imageView, activity.displayOptions,new DesignImageLoadingListener(this,spinner));
			container.addView(imageLayout, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return imageLayout;
	}

	@Override
	public int getCount() {
		// A null designs list gives zero pages instead of a NullPointerException.
		return activity.designs == null ? 0 : activity.designs.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// instantiateItem returns the page view itself as its key, so an identity comparison is
		// enough.
		return view == obj;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	

}
