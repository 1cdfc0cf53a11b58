package com.zalvorix.loveshop.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

class HouseSwapPagerAdapter extends PagerAdapter {
	final HouseTypeSwapActivity activity;

	HouseSwapPagerAdapter(HouseTypeSwapActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.houseSwapZooms.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ImageLoader.getInstance().displayImage("http://shop.example/images/picture/" + activity.houseSwapZooms.get(position).getImage(),
				imageView, activity.imageOptions);
		container.addView(imageView, -1, -1);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
