/*
 * Shows a pager of design images handed over in the launching intent, opening on the item at the
 * intent's "position". onCreate sets the layout, then initPreferences injects the views, builds
 * the image options and reads the extras, and only then does setupViewPager attach
 * DesignPagerAdapter and jump to that index. onPageSelected keeps currentPage in step with the
 * visible page. Back, and any pause, apply the alpha_in/alpha_out fade.
 */
package com.zalvorix.loveshop.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.SingleDesign;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.polites.android.GestureImageView;

import java.util.ArrayList;
import java.util.List;

public class SingleDesignDetailActivity extends BaseActivity implements OnPageChangeListener {
	@ViewInject(R.id.single_viewpager)
	ViewPager viewPager;
	@ViewInject(R.id.single_popup_root)
	RelativeLayout rootLayout;
	@ViewInject(R.id.page_title)
	TextView titleText;
	ArrayList<SingleDesign> designs = new ArrayList<SingleDesign>();
	int position;
	private int locationX;
	private int locationY;
	private int width;
	private int height;
	
	List<GestureImageView> imageViews = new ArrayList<GestureImageView>();
	
	boolean loaded = false;
	int currentPage = 0;
	
	DisplayImageOptions displayOptions = null;
	
	/**
	 * Must run after setContentView, because ViewUtils.inject binds the annotated fields to views
	 * in the layout, and before setupViewPager, which needs designs and position.
	 * getSerializableExtra returns null when "images" is absent, and that null replaces the empty
	 * default list.
	 */
	private void initPreferences() {
		ViewUtils.inject(this);
		rootLayout.setBackgroundColor(Color.parseColor("#0D000000"));
		titleText.setVisibility(View.GONE);
		buildDisplayOptions();
		if(getIntent()!=null) {
			designs = (ArrayList<SingleDesign>) getIntent().getSerializableExtra("images");
			position = getIntent().getIntExtra("position", 0);
			
			// These four extras each default to 0 when the intent does not carry them.
			locationX = getIntent().getIntExtra("locationX", 0);//获取目标控件的x坐标
			locationY = getIntent().getIntExtra("locationY", 0);//获取目标控件的y坐标
			
			width = getIntent().getIntExtra("width", 0);//获取目标控件的宽度
			height = getIntent().getIntExtra("height", 0);//获取目标控件的高度
		}
		// Seeding currentPage with position gives it the opening index before any page change is
		// reported.
		currentPage = position;
		Log.i("info", designs.size()+"sizze===>");
	}
	
	/**
	 * A missing URI and a failed load both show img_default_online. Images are not scaled, are
	 * decoded in ARGB_8888, and are cached in memory and on disc.
	 */
	private void buildDisplayOptions(){
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		displayOptions = builder.showImageForEmptyUri(R.drawable.img_default_online)
				.showImageOnFail(R.drawable.img_default_online)
				.resetViewBeforeLoading(true)
				.imageScaleType(ImageScaleType.NONE)
				.considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer())
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.cacheInMemory(true).cacheOnDisc(true)
				.build();
	}
	
	
	/**
	 * The adapter must be set before setCurrentItem, otherwise the pager has no page at position
	 * to select.
	 */
	private void setupViewPager() {
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(new DesignPagerAdapter(this));
		viewPager.setCurrentItem(position);
	}
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.alpha_in,
                R.anim.alpha_out);
	}
	
	@OnClick({R.id.page_close_btn})
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.page_close_btn:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.single_page);
		initPreferences();
		setupViewPager();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		Log.i("info", "onPageSelected===>"+arg0);
		currentPage = arg0;
	}
	
	/**
	 * Applying the fade here as well covers exits that call finish() without setting a transition,
	 * such as the close button.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.alpha_in,
                R.anim.alpha_out);
	}
	
}
