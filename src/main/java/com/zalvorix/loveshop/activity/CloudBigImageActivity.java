/*
 * Shows one cloud-album picture at full width on a black background. onCreate injects views and
 * calls initPreferences, which hides the title, builds the display options and sizes the
 * ImageView. Only then does it ask ImageLoader to load the picture named by the intent's "path"
 * extra, so the options already exist when displayImage uses them.
 */
package com.zalvorix.loveshop.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.util.UpdateHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * 云相册大图显示
 * 
 * 
 */
public class CloudBigImageActivity extends BaseActivity {

	@ViewInject(R.id.txt_item)
	TextView titleView;

	@ViewInject(R.id.root_layout)
	RelativeLayout container;

	@ViewInject(R.id.cloudImg)
	ImageView imageView;

	DisplayImageOptions displayOptions = null;

	private void initPreferences() {

		titleView.setVisibility(View.GONE);
		container.setBackgroundColor(Color.parseColor("#000000"));

		buildDisplayOptions();
		adjustImageSize();

		if (getIntent() != null) {

			// The path extra is appended to a fixed image URL, and no loading listener is passed.
			ImageLoader.getInstance().displayImage("http://images.example/images/picture/" + getIntent().getStringExtra("path"), imageView, displayOptions,
					null);

		}
	}

	/**
	 * 计算Image大小
	 */
	private void adjustImageSize() {

		// Width becomes the screen width and height follows the image, capped at five widths. On a
		// 1080-pixel-wide screen that allows up to 5400 pixels tall.
		int w = UpdateHelper.getScreenWidth(this);

		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

		layoutParams.width = w;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		imageView.setLayoutParams(layoutParams);

		imageView.setMaxWidth(w);
		imageView.setMaxHeight(w * 5);
	}

	private void buildDisplayOptions() {

		// One placeholder drawable covers loading, an empty URL and failure. RGB_565 uses two
		// bytes per pixel instead of four. With memory and disc caching off, each opening
		// downloads the picture again.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_gallery_item).showImageForEmptyUri(R.drawable.default_gallery_item)
				.showImageOnFail(R.drawable.default_gallery_item).resetViewBeforeLoading(true).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(false).cacheOnDisc(false).build();
	}

	@OnClick({ R.id.btn_back })
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_download_photo);

		ViewUtils.inject(this);

		initPreferences();
	}
}
