/*
 * A HorizontalScrollView that decides, for each gesture, whether its parent may intercept touches.
 * It blocks the parent on touch-down. While moving, it compares horizontal and vertical
 * displacement since the down point, keeping the block for mostly horizontal drags and lifting it
 * for mostly vertical ones. downPoint and currentPoint carry this state between events.
 */
package com.zalvorix.loveshop.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class CustomHScrollView extends HorizontalScrollView {

	private static final String TAG = "CustomHScrollView";

	PointF downPoint = new PointF();
	PointF currentPoint = new PointF();

	private GestureDetector mGestureDetector;
	private View.OnTouchListener mGestureListener;

	public CustomHScrollView(Context context) {
		super(context);

		// Removes the fading-edge shading at both ends.
		setFadingEdgeLength(0);
		mGestureDetector = new GestureDetector(new HScrollDetector());
	}

	public CustomHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFadingEdgeLength(0);
		mGestureDetector = new GestureDetector(new HScrollDetector());
	}

	public CustomHScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setFadingEdgeLength(0);
		mGestureDetector = new GestureDetector(new HScrollDetector());
	}

 	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		currentPoint.x = ev.getX();
		currentPoint.y = ev.getY();

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downPoint.x = ev.getX();
			downPoint.y = ev.getY();
			// Blocking on down makes sure the early move events reach this view before the parent
			// can claim the gesture.
			getParent().requestDisallowInterceptTouchEvent(true);
		}

		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Displacement is measured from the down point, not the previous event. dx 30, dy 10
			// keeps the parent blocked; dx 5, dy 20 lets it intercept; equal values count as
			// vertical.
			float absX = currentPoint.x - downPoint.x;
			float absY = currentPoint.y - downPoint.y;
			if (Math.abs(absX) > Math.abs(absY)){ // 横向滑动，禁止父视图拦截
				Log.i("info", "=="+"水平滑动"+"==");
				getParent().requestDisallowInterceptTouchEvent(true);
			} else {// 纵向滑动，允许父视图拦截
				Log.i("info", "=="+"垂直滑动"+"==");
				getParent().requestDisallowInterceptTouchEvent(false);
			}
		}
		// The scrolling itself is still done by the superclass.
		return super.onTouchEvent(ev);
	}

	class HScrollDetector extends GestureDetector.SimpleOnGestureListener {

	    @Override
	    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy){
	    	boolean flag = false;
	    	if(Math.abs(dx) > Math.abs(dy)){
	    		Log.i("info", "HScrollDetector");
	    		flag = true;
	    	}
	        return flag;
	    }
	}
	
}
