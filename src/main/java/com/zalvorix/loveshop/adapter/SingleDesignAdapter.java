/*
 * Binds a staggered-grid cell for one design. The cell's width switches between wrap-content and
 * its layout width depending on the item's good count. The image height follows the design's
 * height-to-width ratio before the small image loads. The layout width is saved once as a view tag
 * so it can be restored on reuse.
 */
package com.zalvorix.loveshop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.SingleDesign;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class SingleDesignAdapter extends GenericListAdapter<SingleDesign> {
	DisplayImageOptions displayOptions = null;

	public SingleDesignAdapter(Context context, List<SingleDesign> items) {
		super(context, items, R.layout.layout_single_design_item);
		initOptions();
	}

	private void initOptions() {
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_preloading_center)
				.showImageForEmptyUri(R.drawable.ic_preloading_center)
				.showImageOnFail(R.drawable.ic_preloading_center)
				.resetViewBeforeLoading(true)
				.imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer())
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	@Override
	public void bindItem(ViewHolder holder, SingleDesign item) {
		Log.i("info", "size===================>");
		LinearLayout linearLayout = (LinearLayout) holder
				.findView(R.id.design_item);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) linearLayout
				.getLayoutParams();
		// The tag is written only on the first bind of this view, so it keeps the layout's own
		// width even after a later bind has changed it.
		if (linearLayout.getTag(R.id.design_item) == null) {
			linearLayout.setTag(R.id.design_item, lp.width);
		}
		// A null count, or one below 10000, restores the saved width; 10000 or more lets the cell
		// wrap its content.
		if (item.getGoodNum() != null
				&& item.getGoodNum().intValue() >= 10000) {
			lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			lp.width = (Integer) linearLayout.getTag(R.id.design_item);
		}
		linearLayout.setLayoutParams(lp);
		// missing sizes fall back to a 535x368 aspect ratio
		double w = item.getWidth() == null ? 535.00 : item
				.getWidth().intValue();
		// Example: width 400 and height 600 give a ratio of 1.5, so the image is drawn one and a
		// half times as tall as it is wide.
		double h = item.getHeight() == null ? 368.00 : item
				.getHeight().intValue();
		Log.i("info", (h / w) + "==============");
		((DynamicHeightImageView) holder.findView(R.id.favor_img))
				.setHeightRatio(h / w);
		// The small variant of the image loads into the same view whose ratio was just set.
		ImageLoader.getInstance().displayImage(
				"http://img.example/images/picture/small/" + item.getImage(),
				(DynamicHeightImageView) holder.findView(R.id.favor_img),
				displayOptions, null);
	}
}
