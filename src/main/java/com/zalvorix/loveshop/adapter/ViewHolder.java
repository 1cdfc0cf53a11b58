package com.zalvorix.loveshop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * ViewHolder
 *
 */
public class ViewHolder {
	private View rootView;                                 // 通用控件主布局
	private SparseArray<View> views;                    // 通用控件 查找算法：key值为R.id,value为View
	private int position;                                // 下标 position 通用控件下标

	private BitmapUtils bitmapUtils;                    // 通用控件BitmapUtils
	private BitmapDisplayConfig bitmapConfig;                // 通用控件BitmapDisplayConfig

	private DisplayImageOptions imageOptions = null;


	/**
	 * 通用控件构造函数
	 *
	 * @param context  上下文
	 * @param parent   通用控件父视图
	 * @param position 通用控件下标
	 * @param layoutId 通用控件的布局
	 */
	public ViewHolder(Context context, ViewGroup parent, int position,
			int layoutId) {
		this.views = new SparseArray<View>();
		this.position = position;
		this.rootView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);
		// obtain recovers the holder from this tag; without it a recycled convertView would yield
		// null.
		this.rootView.setTag(this);
	}

	/**
	 * the method of to obtain a ViewHolder
	 *
	 * @param context   the environment of Android
	 * @param convertView Android View
	 * @param parent    Android ViewGroup
	 * @param position  the position of view
	 * @param layoutId  layout
	 * @return ViewHolder
	 */
	public static ViewHolder obtain(Context context, View convertView,
			ViewGroup parent, int position, int layoutId) {
		ViewHolder holder;
		// A non-null convertView must come from this same layout and carry a ViewHolder tag, or
		// the cast fails.
		if (convertView == null) {
			holder = new ViewHolder(context, parent, position, layoutId);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A recycled holder keeps its cached views but must take the new position, which
			// getPosition reports to bindItem.
			holder.position = position;
		}
		return holder;
	}

	/**
	 * Android rootview
	 *
	 * @return Android rootview
	 */
	public View getRootView() {
		return this.rootView;
	}

	/**
	 * find a view
	 *
	 * @param <T>
	 * @param viewId R.id.viewId
	 * @return T extends View
	 */

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId) {
		// Lookups are cached per id for this root view. An id that is not found caches null and is
		// searched again on every call.
		View view = this.views.get(viewId);
		if (view == null) {
			view = this.rootView.findViewById(viewId);
			this.views.put(viewId, view);
		}
		return (T) view;
	}

	/**
	 * Display picture by BitmapUtils
	 *
	 * @param context       Android context
	 * @param viewId        R.id.viewId
	 * @param imageURL      the file path of picture in server
	 * @param resourcesId   R.drawbale ID
	 * @return ViewHolder
	 */
	public ViewHolder displayWithBitmapUtils(Context context, int viewId,
			String imageURL, int resourcesId) {
		ImageView imageView = findView(viewId);

		// The config is built on the first call only, so its failure drawable comes from that
		// call's resourcesId and later ids are ignored.
		if (this.bitmapUtils == null) {
			this.bitmapUtils = new BitmapUtils(context);
			this.bitmapConfig = new BitmapDisplayConfig();
			this.bitmapConfig
					.setLoadFailedDrawable(context.getResources().getDrawable(
							resourcesId));
		}
		this.bitmapUtils.display(imageView, imageURL, this.bitmapConfig);
		return this;
	}

	/**
	 * to get the position of viewholder
	 *
	 * @return int
	 */
	public int getPosition() {
		return this.position;
	}

	/**
	 * Display picture by ImageLoader
	 *
	 * @param context     Android context
	 * @param viewId      R.id.viewId
	 * @param imageURL    the file path of picture in server
	 * @param resourcesId R.drawable ID
	 * @return ViewHolder
	 */
	public ViewHolder displayWithImageLoader(Context context, int viewId,
			String imageURL, int resourcesId) {
		ImageView imageView = findView(viewId);
		// These options are also built once per holder, so loading, empty and failure images all
		// use the first resourcesId passed here.
		if (imageOptions == null) {
			imageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(resourcesId)
					.showImageForEmptyUri(resourcesId)
					.showImageOnFail(resourcesId)
					.resetViewBeforeLoading(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.considerExifParams(true)
					.displayer(new SimpleBitmapDisplayer())
					.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
					.cacheOnDisc(true).build();
		}
		ImageLoader.getInstance().displayImage(imageURL, imageView,
				imageOptions, null);
		return this;
	}
}
