package com.zalvorix.loveshop.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.etsy.android.grid.StaggeredGridView;
import com.handmark.pulltorefresh.library.OverscrollHelper;

/**
 * Grid that reports each overScrollBy call to OverscrollHelper with the outer view, so that
 * overscrolling the grid can drive the pull.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
final class PullToRefreshStaggeredGridView$InternalStaggeredGridViewSDK9 extends StaggeredGridView {

    private final PullToRefreshStaggeredGridView outerView;
    public PullToRefreshStaggeredGridView$InternalStaggeredGridViewSDK9(PullToRefreshStaggeredGridView outerView, Context context,
            AttributeSet attrs) {
        super(context, attrs);
        this.outerView = outerView;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                   int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {

        // super runs first so the grid behaves normally, and its result is returned unchanged.
        final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

        OverscrollHelper.overScrollBy(outerView, deltaX, scrollX, deltaY, getScrollRange(),
                isTouchEvent);

        return returnValue;
    }

    /**
     * How far the first child can scroll within the padded area, never negative. For example,
     * child 900, height 600 and padding 20 + 20 give 340.
     */
    private int getScrollRange() {
        if (getChildCount() > 0) {
            int childSize = getChildAt(0).getHeight();
            int parentSize = getHeight() - getPaddingBottom() - getPaddingTop();
            return Math.max(0, childSize - parentSize);
        }
        return 0;
    }

    protected void setSelectionInt(int position) {
        throw new AbstractMethodError();

    }

    static final int OVERSCROLL_FUZZY_THRESHOLD = 2;
    static final float OVERSCROLL_SCALE_FACTOR = 1.5f;
}
