package com.zalvorix.loveshop.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.etsy.android.grid.StaggeredGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zalvorix.loveshop.R;

/**
 * Pull-to-refresh container around a StaggeredGridView that is pulled only vertically.
 */
@SuppressLint("NewApi")
public class PullToRefreshStaggeredGridView extends PullToRefreshBase<StaggeredGridView> {
    /**
     * Installed by every constructor so the view always has a listener until callers set their
     * own. It does nothing.
     */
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

    @Override
    protected StaggeredGridView createRefreshableView(Context context,
                                             AttributeSet attrs) {
        StaggeredGridView staggeredGridView;
        // overScrollBy exists from API 9. There, the subclass reports overscroll to
        // OverscrollHelper so edge overscroll can drive the pull.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            staggeredGridView = new PullToRefreshStaggeredGridView$InternalStaggeredGridViewSDK9(this, context, attrs);
        } else {
            staggeredGridView = new StaggeredGridView(context, attrs);
        }

        // A fixed id lets the framework save and restore the grid's own view state.
        staggeredGridView.setId(R.id.staggered_grid_view);
        return staggeredGridView;
    }

    /**
     * Ready only when the last adapter item is laid out and its bottom is within the grid. For
     * example, first visible 10 plus 6 children reaches 16 items.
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
     * Ready when item 0 is the first child and its top is not above the grid's top. An empty grid
     * gives false.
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
}
