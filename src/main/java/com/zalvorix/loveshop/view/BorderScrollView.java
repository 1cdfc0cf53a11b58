/*
 * A ScrollView that, on each scroll change, moves its parent's second child up by the scroll
 * offset and reports the scroll direction to a listener. The parent must be a ViewGroup whose
 * child at index 1 is a ViewGroup with RelativeLayout params. Direction comes from the scroll
 * delta, from reaching the bottom of the first child, and from reaching the top.
 */
package com.zalvorix.loveshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class BorderScrollView extends ScrollView {

	private View contentView;
	
	private OrientationListener onScrollListener;

	public BorderScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public BorderScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BorderScrollView(Context context) {
		super(context);
	}
	
	@Override
	public void fling(int velocityY) {
		super.fling(velocityY);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		
		// 第二个兄弟视图跟随滚动上移
		ViewGroup parent = (ViewGroup) getParent();
		ViewGroup view = (ViewGroup) parent.getChildAt(1);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
		// The negative margin keeps the sibling moving with the content. At t = 120 it sits 120 px
		// above its laid-out position.
		layoutParams.topMargin = -t;
		view.setLayoutParams(layoutParams);
		
 		
		if(this.onScrollListener != null && contentView != null){
			
			// At the bottom, down is reported whatever the delta. Otherwise only moves of more
			// than 10 px count: oldt 100 to t 115 reports down, while 100 to 105 reports nothing.
			if( contentView.getMeasuredHeight() <= getScrollY() + getHeight()){
				onScrollListener.onScrollDown(t);
			}else if(t > oldt+10){
				this.onScrollListener.onScrollDown(t);
			}else if(t < oldt-10){
				this.onScrollListener.onScrollUp(t);
			}
			
			// At the top, up is reported, possibly a second time in the same call.
			if(getScrollY() == 0){
				this.onScrollListener.onScrollUp(t);
			}
		}

	}

	public void setOnOrientationListener(OrientationListener onScrollListener) {
		this.onScrollListener = onScrollListener;
		// contentView is captured once, so the child must already be attached when the first
		// non-null listener is set.
		if(onScrollListener != null && contentView == null){
			contentView = getChildAt(0);
		}
	}

	public interface OrientationListener {
		void onScrollUp(int l);
		void onScrollDown(int l);
		void onScrolling(int l);
		void onBottom();
		void onTop();
	}

}
