package com.zalvorix.loveshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}
	
	private int maxHeight = -1;
	
	public int getMaxHeight() {
		return maxHeight;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Any value of 0 or more is used as the height cap; only a negative value, including
		// the default -1, measures without a bound.
		if(maxHeight > -1){
			int expandSpec = View.MeasureSpec.makeMeasureSpec(maxHeight,
					View.MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		}else{
			// The MeasureSpec size field holds 30 bits; MAX_VALUE >> 2 is 536870911, which fits,
			// so every row is measured and the grid can sit inside a scroll view.
			int expandSpec = View.MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		}
		
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		//public static final int EXACTLY     = 1 << 30;  	左移30位，高两位为1，低30位为0,精确值模式： 
		//public static final int AT_MOST     = 2 << 30;  	左移30位，高两位为2，低30位为0,最大值模式：
		//public static final int UNSPECIFIED = 0 << 30;  	左移30位，高两位为0，低30位为0,未指定模式：
		super(context, attrs, defStyle);
	}

	
	public void setMaxHeight(int maxHeight){
		this.maxHeight = maxHeight;
	}
	
}
