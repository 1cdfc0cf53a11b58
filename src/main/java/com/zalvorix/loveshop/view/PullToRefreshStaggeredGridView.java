/*
 * A pull-to-refresh container whose refreshable view is a StaggeredGridView pulled vertically.
 * PullToRefreshBase gets the grid from createRefreshableView and then polls isReadyForPullStart
 * and isReadyForPullEnd to decide when a pull may begin. On API 9 and later the grid is an inner
 * subclass that reports each overscroll to OverscrollHelper together with its scroll range. Every
 * constructor installs an empty refresh listener, which a later setOnRefreshListener replaces.
 */
package com.zalvorix.loveshop.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.etsy.android.grid.StaggeredGridView;
import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalvorix.loveshop.R;

@SuppressLint("NewApi")
public class PullToRefreshStaggeredGridView extends PullToRefreshBase<StaggeredGridView> {
    private static final OnRefreshListener<StaggeredGridView> defaultOnRefreshListener = new OnRefreshListener<StaggeredGridView>() {

        @Override
        public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
        }

    };

    // ===========================================================
    // Constructors
    // ===========================================================
    public PullToRefreshStaggeredGridView(Context context) {
        super(context);
        setOnRefreshListener(defaultOnRefreshListener);
    }

    public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(defaultOnRefreshListener);
    }

    public PullToRefreshStaggeredGridView(Context context, Mode mode) {
        super(context, mode);
        setOnRefreshListener(defaultOnRefreshListener);
    }


    public PullToRefreshStaggeredGridView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
        setOnRefreshListener(defaultOnRefreshListener);
    }

    // ===========================================================
    // Methods
    // ===========================================================

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    /**
     * The overscroll-reporting subclass is used only from API 9 (GINGERBREAD), where overScrollBy
     * exists; older versions get the plain grid and give no overscroll feedback.
     */
    @Override
    protected StaggeredGridView createRefreshableView(Context context,
                                             AttributeSet attrs) {
        StaggeredGridView staggeredGridView;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            staggeredGridView = new InternalStaggeredGridViewSDK9(this, context, attrs);
        } else {
            staggeredGridView = new StaggeredGridView(context, attrs);
        }

        staggeredGridView.setId(R.id.staggered_grid_view);
        return staggeredGridView;
    }

    /**
     * Ready only when the last adapter item is on screen and its bottom fits inside the grid, e.g.
     * first visible 10 with 5 children and 15 items gives 15 ≥ 15, and then the last child's
     * bottom is compared with the grid height.
     */
    @Override
    protected boolean isReadyForPullEnd() {
        int lastItemPosition = getRefreshableView().getChildCount() - 1;
        View lastChildView = getRefreshableView().getChildAt(lastItemPosition);

        if ((getRefreshableView().getFirstVisiblePosition() + getRefreshableView()
                .getChildCount()) >= getRefreshableView().getAdapter().getCount()
                && lastChildView != null) {
            return lastChildView.getBottom() <= getRefreshableView().getHeight();
        }
        return false;
    }

    /**
     * Ready when item 0 is the first visible one and its top has not scrolled above the grid's top
     * edge.
     */
    @Override
    protected boolean isReadyForPullStart() {
        View firstVisibleChild = getRefreshableView().getChildAt(0);
        if (getRefreshableView().getFirstVisiblePosition() == 0
                && firstVisibleChild != null) {
            return firstVisibleChild.getTop() >= 0;
        }
        return false;
    }

    @Override
    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
        super.onPtrRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onPtrSaveInstanceState(Bundle saveState) {
        super.onPtrSaveInstanceState(saveState);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    static final class InternalStaggeredGridViewSDK9 extends StaggeredGridView {

        /**
         * Held because a static nested class has no outer reference, and OverscrollHelper needs
         * the PullToRefreshBase.
         */
        private final PullToRefreshStaggeredGridView outerView;
        public InternalStaggeredGridViewSDK9(PullToRefreshStaggeredGridView outerView, Context context,
                AttributeSet attrs) {
            super(context, attrs);
            this.outerView = outerView;
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                       int scrollY, int scrollRangeX, int scrollRangeY,
                                       int maxOverScrollX, int maxOverScrollY,
                                       boolean isTouchEvent) {

            // The grid's own result is returned unchanged; the helper call only adds the
            // container's response.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                    scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

            OverscrollHelper.overScrollBy(outerView, deltaX, scrollX, deltaY, scrollY, getScrollRange(),
                    isTouchEvent);

            return returnValue;
        }

        /**
         * How far the first child can scroll beyond the padded viewport, e.g. a 1200 px child in
         * an 800 px grid with 20 px top and bottom padding gives 1200 − 760 = 440; never negative,
         * and 0 with no children.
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
}
