package com.zalvorix.loveshop.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * OverScrollView's wrapper around its content: the content is moved (scrolled) inside it while
 * stretched past an edge. A negative Y shows the content pulled down past the top.
 */
public class OverScrollWarpLayout extends LinearLayout {
	private final Scroller scroller;

	public OverScrollWarpLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		scroller = new Scroller(context);
	}

	public int getScrollerCurrY() {
		return scroller.getCurrY();
	}

	/** Moves the content by dx, dy further than where the last move ends. */
	public void smoothScrollBy(int dx, int dy) {
		scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
		invalidate();
	}

	/** Moves the content back to its place. */
	public void smoothScrollToNormal() {
		smoothScrollBy(-scroller.getFinalX(), -scroller.getFinalY());
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
}
