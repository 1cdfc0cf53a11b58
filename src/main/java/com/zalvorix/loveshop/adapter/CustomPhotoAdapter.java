/*
 * Shows each customer photo through the Universal Image Loader singleton. It uses one set of
 * display options, built once in the constructor and reused for every row the adapter binds.
 */
package com.zalvorix.loveshop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.CustomPhoto;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class CustomPhotoAdapter extends GenericListAdapter<CustomPhoto> {
	
	/**
	 * Built by initDisplayOptions right after super returns, so it is set before any bindItem call
	 * reads it.
	 */
	DisplayImageOptions displayOptions = null;

	public CustomPhotoAdapter(Context context, List<CustomPhoto> items,
			int resource) {
		super(context, items, resource);
		initDisplayOptions();
	}
	
	private void initDisplayOptions() {
		// The same default photo covers loading, an empty URI and failure. RGB_565 stores two
		// bytes per pixel instead of four, and loaded images are cached both in memory and on
		// disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_photo)
				.showImageForEmptyUri(R.drawable.default_photo)
				.showImageOnFail(R.drawable.default_photo)
				.resetViewBeforeLoading(true).imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true).cacheOnDisc(true).build();
	}

	@Override
	public void bindItem(ViewHolder vh, CustomPhoto item) {
		// The image id is appended to the picture base URL, and passing a null listener means no
		// load callbacks are received.
		ImageLoader.getInstance().displayImage("http://images.example/images/picture/"+item.getImageId(), (ImageView)vh.findView(R.id.photoList), displayOptions, null);
	}

}
