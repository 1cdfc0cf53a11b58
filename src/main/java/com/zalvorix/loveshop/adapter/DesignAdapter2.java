/*
 * Binds each Design row: style name, apartment, a bracketed community name, a thumbnail loaded
 * through ImageLoader, and a checkbox whose state is kept in the item's check flag. At bind time
 * the flag is read from items, and a DesignCheckedListener created for that bind writes it back
 * and darkens the row overlay while the box is checked. Display options are built once in the
 * constructor and shared by every row.
 */
package com.zalvorix.loveshop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.Design;
import com.zalvorix.loveshop.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class DesignAdapter2 extends GenericListAdapter<Design> {

	/**
	 * Built once by initOptions and reused for every thumbnail request of this adapter.
	 */
	DisplayImageOptions displayOptions = null;

	public DesignAdapter2(Context context, List<Design> items) {
		super(context, items, R.layout.item_design);
		initOptions();
	}

	/**
	 * <span
	 * style="color:#88cc21 ; font-size: 15px; font-weight: bold; ">显示图片设置</span>
	 */
	private void initOptions() {
		// All three placeholders use the same drawable. resetViewBeforeLoading clears a recycled
		// ImageView, so it does not show the previous row's picture while loading. RGB_565 stores
		// 2 bytes per pixel instead of 4.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_bgd)
				.showImageForEmptyUri(R.drawable.default_bgd)
				.showImageOnFail(R.drawable.default_bgd)
				.resetViewBeforeLoading(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer())
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisc(true).build();
	}

	@Override
	public void bindItem(ViewHolder viewHolder, Design data) {
		int position = viewHolder.getPosition();
		TextView txtCompanytype = (TextView) viewHolder
				.findView(R.id.txt_companytype);
		txtCompanytype.setText(data.getStylename());
		// 公寓
		TextView txtApartment = (TextView) viewHolder
				.findView(R.id.txt_apartment);
		txtApartment.setText(data.getApartment());
		// 小区

		TextView txtCommunity = (TextView) viewHolder
				.findView(R.id.txt_community);
		// A null or empty name yields an empty string, which also clears text left over from a
		// recycled row.
		txtCommunity
				.setText(StringUtils.isNotEmpty(data.getCommunityname()) ? "【"
						+ data.getCommunityname() + "】" : "");
		CheckBox checkBox = (CheckBox) viewHolder.findView(R.id.checkbox);
		View checkView = viewHolder.findView(R.id.checkview);

		// 主图
		ImageView arrowImage = (ImageView) viewHolder
				.findView(R.id.img_design_main);
		ImageLoader.getInstance().displayImage(
				"http://shop.example/images/picture/small/"
						+ data.getImage(), arrowImage, displayOptions, null);
		// The new listener must be set before setChecked below. Otherwise a recycled checkbox
		// would fire the previous row's listener and write this bind's state into another item.
		checkBox.setOnCheckedChangeListener(new DesignCheckedListener(this,position,checkView));

		// #b0000000 is a semi-transparent black overlay for checked rows; #00000000 is fully
		// transparent.
		if (items.get(position).isCheck())
		{
			checkBox.setChecked(true);
			checkView.setBackgroundColor(Color
					.parseColor("#b0000000"));
		}
		else
		{
			checkBox.setChecked(false);
			checkView.setBackgroundColor(Color
					.parseColor("#00000000"));
		}

	}

}
