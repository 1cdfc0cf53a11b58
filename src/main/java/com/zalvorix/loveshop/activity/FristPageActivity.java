/*
 * On start, decides whether to show the three-page first-run guide or move on. checkGuide reads a
 * stored count. Any nonzero value forwards to GuideActivity when a shop id is stored, or to
 * LoginActivity otherwise, and finishes this screen; zero builds the pager. The pager and the
 * three indicator dots stay in step through currentPage, which both onPageSelected and indicator
 * taps update through setCurrentIndicator.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.adapter.ViewPagerAdapter;
import com.zalvorix.loveshop.util.StringUtils;

import java.util.ArrayList;

/**
 * 第一次进入
 */
public class FristPageActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{
	
	private ViewPager viewPager;
	
	private TextView skipButton;//跳过
	
	/**
	 * Index of the focused indicator, kept within 0 to 2 and changed only by setCurrentIndicator.
	 */
	private int currentPage;
	private ArrayList<View> pageViews;
	private ImageView[] indicators;
	private ViewPagerAdapter pagerAdapter;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frist_page);
		
		checkGuide();
			
	}

	/**
	 * 判断是否显示引导
	 */
	private void checkGuide() {
		
		// This class never writes count, so this screen does not itself mark the guide as seen.
		int count = preferences.getInt("count", 0);//引导次数
		String shopId = preferences.getString("shopId", "");//门店ID
		
		Intent intent = new Intent();
		Log.d("count", count+"");
		
		if (count != 0) {//不是第一次
			
			if (StringUtils.isNotEmpty(shopId)) {//已登录
				
				intent.setClass(this,GuideActivity.class);
				startActivity(intent);
				finish();
				
			} else {//未登录
				
				intent.setClass(this,LoginActivity.class);
				startActivity(intent);
				finish();
			
			}
			
		} else {//是第一次
			
			initViewPager();
			
			initPages();
			
		}
		
	}
	/**
	  * 跳到指定索引的页面
	  * @param index
	  */
	private void setCurrentPage(int index) {
		
		// Indices outside 0 to 2 are ignored, matching the three pages built in initPages.
		if (index >= 0 && index <= 2) {
			
			viewPager.setCurrentItem(index);
		}
	
	}
	
	/**
	 * 选中的page与当前的不同时才更新指示器
	 * @param index
	 */
	private void setCurrentIndicator(int index) {
		
		// Moving from page 0 to page 2 focuses dot 2, unfocuses dot 0 and stores 2. A call with
		// the current index changes nothing, so the repeated call that follows a tap does nothing
		// more.
		if (index >= 0 && index <= 2 && currentPage != index) {
		
			indicators[index].setImageResource(R.drawable.page_indicator_focused);
			indicators[currentPage].setImageResource(R.drawable.page_indicator);
			currentPage = index;
		
		}
	
	}
	
	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		
		skipButton = (TextView) findViewById(R.id.fristpage_skip);
		
		pageViews = new ArrayList<View>();
		
		viewPager = (ViewPager)findViewById(R.id.fristpage_viewpager);
		
		// The adapter is made from pageViews while the list is still empty; initPages fills the
		// list and only then attaches the adapter.
		pagerAdapter = new ViewPagerAdapter(pageViews);
		
	}
	
	/**
	 * 给ViewPager添加数据
	 */
	private void initPages() {
		
		LayoutInflater inflater=LayoutInflater.from(this); 
		
		// Each pass matches exactly one branch, so pages are added in the order 0, 1, 2 and each
		// list index equals its page index.
		for(int i=0; i<3; i++) {
			
			if (i == 0) {//第一个
				
				FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.fragment_frist_page_one, null);
				RelativeLayout fristPageLayout = (RelativeLayout) frameLayout.findViewById(R.id.fristpage);
				fristPageLayout.setBackgroundResource(R.drawable.guide_image_one);
				
				pageViews.add(frameLayout);
			
			}

			if(i == 1) {//第二个
				
				FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.fragment_frist_page_two, null);
				RelativeLayout fristPageLayout = (RelativeLayout) frameLayout.findViewById(R.id.fristpage);
				fristPageLayout.setBackgroundResource(R.drawable.guide_image_two);
				
				pageViews.add(frameLayout);
			
			}

			if(i == 2) {//第三个
				
				FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.fragment_frist_page_three,null);
				
				/**** 登录界面 ****/
				RelativeLayout fristPageLayout = (RelativeLayout) frameLayout.findViewById(R.id.fristpage);
				fristPageLayout.setBackgroundResource(R.drawable.guide_image_three);
				// The third page's button, found inside that page's own layout, leads on through
				// LoginClickListener.
				TextView loginButton = (TextView) fristPageLayout.findViewById(R.id.fristpage_skip);
				loginButton.setOnClickListener(new LoginClickListener(this));
				
				pageViews.add(frameLayout);
			
			}
		
		}
		
		viewPager.setAdapter(pagerAdapter);//给viewPager设置适配器
		viewPager.setOnPageChangeListener(this);//添加滚动监听
		initIndicators();//初始化引导点
		
	}
	
	/**
	 * 初始化指示器
	 */
	private void initIndicators() {
		
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.viewGroup);
		
		indicators = new ImageView[3];
		
		for (int i = 0; i < 3; i++) {
			
			// The first three children of the viewGroup layout serve as the dots, each tagged with
			// its index for onClick.
			indicators[i] = (ImageView) linearLayout.getChildAt(i);
			indicators[i].setImageResource(R.drawable.page_indicator);
			indicators[i].setOnClickListener(this);
			indicators[i].setTag(i);
		}
		
		currentPage = 0;
		indicators[currentPage].setImageResource(R.drawable.page_indicator_focused);
	
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
				
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
		
	}

	@Override
	public void onPageSelected(int position) {
		
		setCurrentIndicator(position);
		
		Log.d("posirion", position+"");

	}
	
	@Override
	public void onClick(View v) {
		
		// The tag set in initIndicators supplies the tapped dot's page index.
		int position = (Integer) v.getTag();
		setCurrentPage(position);
		setCurrentIndicator(position);
	
	}
	
}
