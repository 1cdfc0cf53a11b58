/*
 * A ScrollView that adds a rubber-band pull past its top and bottom edges. On attach it wraps its
 * single child in an OverScrollWarpLayout. Touch handling then keeps a signed overScrollDistance
 * (negative past the top, positive past the bottom), damps each finger step and hands it to the
 * wrapper's smoothScrollBy. On release it asks the wrapper to smoothScrollToNormal and fires
 * header or footer callbacks once the pull passes a threshold. Flings store a damped speed that
 * onOverScrolled replays as a bounce when scrolling hits an edge. Separate listeners report plain
 * scrolling, direction, pull steps and touch state.
 */
package com.zalvorix.loveshop.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

@SuppressLint("NewApi")
public class OverScrollView extends ScrollView {

    /**
     * Damping for drag steps: a step that pushes further out is multiplied by 0.25, and the first
     * step out of rest by 0.125 (0.25 × 0.5), so a 40 px finger move starts the pull at 5 px.
     */
    private static final float ELASTICITY_COEFFICIENT = 0.25F;
    /**
     * Default pull, in px of overScrollDistance, beyond which release fires headerScroll or
     * footerScroll; setOverScrollTrigger can replace it with any value of 30 or more.
     */
    private static final int TRIGGER_HEIGHT = 120;
    /**
     * Cap on the absolute overScrollDistance: at or beyond 1200, steps that would pull further are
     * zeroed, while steps back toward rest still apply.
     */
    private static final int OVERSCROLL_MAX_HEIGHT = 1200;

    private static final int INVALID_POINTER = -1;
    /**
     * Values returned by getScrollState, taken from the sign of the wrapper scroller's current Y.
     */
    private static final int NO_OVERSCROLL_STATE = 0;
    private static final int TOP_OVERSCROLL_STATE = 1;
    private static final int BOTTOM_OVERSCROLL_STATE = 2;

    /**
     * True once a gesture began while the view sat at its top or bottom edge; only then do moves
     * count toward a pull. Cleared on up and cancel.
     */
    private boolean isRecord;

    /**
     * Y of the active pointer at the last handled event; each move's step is this minus the new Y,
     * so dragging the finger down gives a negative step.
     */
    private float mLastMotionY;
    /**
     * Signed pull in px: negative past the top, positive past the bottom, 0 at rest. Reset to 0 on
     * release and whenever the pull reverses or its edge is left.
     */
    private int overScrollDistance;
    private int overScrollState;

    private int mActivePointerId = INVALID_POINTER;
    private int mOverScrollTrigger = TRIGGER_HEIGHT;

    /**
     * Wrapper placed between this view and its original child; null until onAttachedToWindow, so
     * every method that reads it needs the view to have been attached.
     */
    private OverScrollWarpLayout mContentLayout;
    private OverScrollListener mOverScrollListener;
    private OverScrollTinyListener mOverScrollTinyListener;
    private Context mContext;

    private boolean mIsUseOverScroll = true;
    /**
     * When true, computeScroll skips the superclass, so fling animation does not advance; set
     * through setQuickScroll with the inverse value.
     */
    private boolean mIsBanQuickScroll;

    /**
     * Whether the device reports a permanent menu key (API 14 and later) or lacks a back or home
     * key (older API); computed once in initScrollView.
     */
    private boolean hasKey = false;


    public OverScrollView(Context context)
    {
        this(context, null);
        this.mContext = context;
    }


    public OverScrollView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
        this.mContext = context;
    }

    public OverScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.mContext = context;

        initScrollView();
    }

    private OnScrollListener mScrollListener;

    private onSwapListener swapListener;

    /**
     * Set by onOverScrolled on the first non-zero scrollY while inertance is enabled; allows the
     * edge bounce that replays inertanceY.
     */
    private boolean isInertance;
    /**
     * Damped fling speed from fling(), used as the bounce distance and then zeroed so it plays
     * once.
     */
    private int inertanceY;

    private boolean mIsUseInertance = true;


    /**
     * Reparents the single child into a new wrapper filling this view; the null check keeps a
     * later reattach from wrapping twice. setFillViewport stretches the wrapper to at least the
     * viewport height, so with short content both isOnTop and isOnBottom hold and both edges can
     * be pulled.
     */
    private void initOverScrollLayout()
    {
        setFillViewport(true);

        if (mContentLayout == null)
        {
            View content = getChildAt(0);

            mContentLayout = new OverScrollWarpLayout(getContext());

            // The child must be detached here before the wrapper adds it, since a view can have
            // only one parent.
            removeAllViews();

            mContentLayout.addView(content);

            addView(mContentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Turns off the platform's own overscroll mode, through ViewCompat below API 9, and records
     * hasKey.
     */
    private void initScrollView()
    {
        if (Build.VERSION.SDK_INT >= 9)
        {
            this.setOverScrollMode(OVER_SCROLL_NEVER);
        } else
        {
            ViewCompat.setOverScrollMode(this, ViewCompat.OVER_SCROLL_NEVER);
        }

        if (Build.VERSION.SDK_INT >= 14)
        {
            hasKey = ViewConfiguration.get(this.mContext).hasPermanentMenuKey();

        } else
        {
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);

            if (!hasBackKey || !hasHomeKey)
            {
                hasKey = true;
            } else
            {
                hasKey = false;
            }
        }
    }

    /**
     * Zero scroller Y gives NO_OVERSCROLL_STATE, negative gives TOP, positive gives BOTTOM.
     */
    private void invalidateState()
    {
        if (mContentLayout.getScrollerCurrY() == 0)
            overScrollState = NO_OVERSCROLL_STATE;

        if (mContentLayout.getScrollerCurrY() < 0)
        {
            overScrollState = TOP_OVERSCROLL_STATE;
        }
        if (mContentLayout.getScrollerCurrY() > 0)
        {
            overScrollState = BOTTOM_OVERSCROLL_STATE;
        }
    }

    /**
     * True only when the viewport bottom exactly equals the wrapper height, e.g. scrollY 400 plus
     * height 800 against a 1200 px wrapper.
     */
    private boolean isOnBottom()
    {
        return (getScrollY() + getHeight()) == mContentLayout.getHeight();
    }

    private boolean isOnTop()
    {
        return getScrollY() == 0;
    }

    /**
     * When the lifted pointer is the active one, tracking moves to the other of the first two
     * pointers and mLastMotionY is reset from it, so the next move does not jump by the gap
     * between fingers.
     */
    private void onSecondaryPointerUp(MotionEvent event)
    {

        int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

        if (event.getPointerId(pointerIndex) == mActivePointerId)
        {
            int newPointerIndex;
            if (pointerIndex == 0)
            {
                newPointerIndex = 1;
            } else
            {
                newPointerIndex = 0;
            }
            mLastMotionY = (int) event.getY(newPointerIndex);

            mActivePointerId = event.getPointerId(newPointerIndex);
        }
    }

    /**
     * With the default trigger of 120, a distance of 130 at the bottom calls footerScroll and -130
     * at the top calls headerScroll; nothing fires between -120 and 120.
     */
    private void overScrollTrigger()
    {
        if (mOverScrollListener != null)
        {
            if ((this.overScrollDistance > this.mOverScrollTrigger) && isOnBottom())
                this.mOverScrollListener.footerScroll();

            if ((this.overScrollDistance < -this.mOverScrollTrigger) && isOnTop())
                this.mOverScrollListener.headerScroll();
        }
    }

    @Override
    public void computeScroll()
    {
        if (mIsBanQuickScroll)
            return;

        super.computeScroll();
    }

    /**
     * Scales the fling speed by 50/5000 in integer math, e.g. 3000 px/s gives 150000 / 5000 = 30
     * px, for onOverScrolled to replay as a bounce.
     */
    public void fling(int velocityY)
    {
        inertanceY = (velocityY * 50 / 5000);

        super.fling(velocityY);
    }


    public int getScrollHeight()
    {
        return mContentLayout.getHeight() - getHeight();
    }

    /**
     * Refreshes overScrollState from the wrapper before returning it.
     */
    public int getScrollState()
    {
        invalidateState();

        return overScrollState;
    }

    /**
     * True at either edge; with content no taller than the viewport both edges hold at once.
     */
    public boolean isOverScrolled()
    {
        return (isOnTop()) || (isOnBottom());
    }

    /**
     * Wraps the child before the superclass attach runs.
     */
    protected void onAttachedToWindow()
    {
        initOverScrollLayout();
        super.onAttachedToWindow();
    }


    /**
     * Takes the gesture from children only when it started at an edge and the finger then moved
     * more than 20 px; otherwise ScrollView decides. An IllegalArgumentException from pointer
     * calls is logged and the event is not intercepted.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if ((!this.mIsUseOverScroll)) {
                return super.onInterceptTouchEvent(ev);
            }
            // getAction is compared unmasked, so pointer-down and pointer-up actions carrying
            // index bits fall to default.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (isOverScrolled()) {
                        this.isRecord = true;
                        this.mLastMotionY = (int) ev.getY();
                        this.mActivePointerId = ev.getPointerId(0);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.isRecord && Math.abs(ev.getY() - this.mLastMotionY) > 20) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (this.isRecord) {
                        this.isRecord = false;

                    }
                    break;
                default:
                    break;
            }

            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * A non-zero scrollY marks that scrolling has happened, which enables the bounce below.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
                                  boolean clampedY) {
        // 在没有滚动的时候 scrollY为0 说明没有惯性滑动
        if (this.mIsUseInertance && !this.isInertance && scrollY != 0) {
            this.isInertance = true;
        }

        if (clampedY && !this.isOnTouch && this.isInertance) {
            // Only when the scroll is clamped at an edge with no finger down, i.e. a fling reached
            // it, the wrapper is pushed by inertanceY and then sent back to normal.
            this.mContentLayout.smoothScrollBy(0, this.inertanceY);
            this.mContentLayout.smoothScrollToNormal();
            this.inertanceY = 0;
        }

        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * True from any touch event until the next up or cancel; lets onOverScrolled tell a drag
     * against the edge from a fling reaching it.
     */
    private boolean isOnTouch;

    /**
     * Plain scroll callbacks go out only while no pull is active. Direction reports use a 10 px
     * dead band: reaching the content bottom or moving more than 10 px further down reports
     * onScrollDown, more than 10 px back up reports onScrollUp, and scroll 0 also reports
     * onScrollUp and sets the flags read on release. Exceptions are logged and swallowed.
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        if ((this.mScrollListener != null) && (this.overScrollDistance == 0))
            this.mScrollListener.onScroll(x, y, oldX, oldY);

        super.onScrollChanged(x, y, oldX, oldY);

        try {
            // 滑动监听

            if (orientationListener != null && contentView != null) {
                // 只做上下滑动的判断
                if (contentView.getMeasuredHeight() <= getScrollY() + getHeight()) {
                    // 滑动到底部
                    orientationListener.onScrollDown(y);
                } else if (y > oldY + 10) {
                    // 向下滑动
                    Log.i("info", "getScrollY() 向下滑动");
                    isUp = false;
                    orientationListener.onScrollDown(y);
                } else if (y < oldY - 10) {
                    // 向上滑动
                    Log.i("info", "getScrollY() 向上滑动");
                    orientationListener.onScrollUp(y);
                }
                if (getScrollY() == 0) {
                    Log.i("info", "getScrollY() == 0");

                    if (isOnTop()) {
                        isShow = true;
                        isUp = false;
                    } else {
                        isShow = false;
                        isUp = true;
                    }

                    orientationListener.onScrollUp(y);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private OrientationListener orientationListener;

    /**
     * Child captured when the orientation listener is set; its measured height decides whether the
     * bottom has been reached.
     */
    private View contentView;
    /**
     * Set by onScrollChanged; on release at the top, onTouch goes out only while both are false,
     * and isShow is then cleared.
     */
    private boolean isUp = false;
    private boolean isShow = false;

    /**
     * Captures child 0 at call time: before attach that is the original content, after attach it
     * is the wrapper.
     */
    public void setOnOrientationListener(OrientationListener onOrientationListener) {
        this.orientationListener = onOrientationListener;

        if (orientationListener != null && contentView == null) {
            contentView = this.getChildAt(0);
        }
    }

    /**
     * Up and cancel clear touch and record state before any other check, so they apply even with
     * overscroll off. Away from both edges the event goes to ScrollView and only the last Y is
     * kept, so a later pull starts from the current finger position. At an edge, swapListener
     * hears false for each event and true after release.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            isOnTouch = true;

            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (this.mOverScrollTinyListener != null)
                    this.mOverScrollTinyListener.scrollLoosen();
                isOnTouch = false;
                this.isRecord = false;
            }

            if ((!this.mIsUseOverScroll)) {
                return super.onTouchEvent(event);
            }

            if (!isOverScrolled()) {
                this.mLastMotionY = (int) event.getY();
                return super.onTouchEvent(event);
            }

            // 在滑动的时候回调一个false，滑动停止才回调一个true
            if (this.swapListener != null)
                this.swapListener.isSwap(false);

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    Log.i("info", "ACTION_DOWN");
                    this.mActivePointerId = event.getPointerId(0);
                    this.mLastMotionY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    int pointerIndexDown = event.getActionIndex();
                    this.mLastMotionY = (int) event.getY(pointerIndexDown);
                    this.mActivePointerId = event.getPointerId(pointerIndexDown);
                    break;
                case MotionEvent.ACTION_MOVE: {
                    if (isRecord) {
                        int activePointerIndex = event.findPointerIndex(mActivePointerId);
                        if (activePointerIndex != -1) {
                            float y = event.getY(activePointerIndex);
                            // Step in px, positive when the finger moves up.
                            int dy = (int) (mLastMotionY - y);
                            mLastMotionY = y;

                            if (Math.abs(overScrollDistance) >= OVERSCROLL_MAX_HEIGHT && overScrollDistance * dy > 0) {
                                dy = 0;
                            }
                            // A step that would cross zero, e.g. distance -15 with step +30, ends
                            // the pull: the wrapper returns to normal and the event falls through
                            // to ScrollView.
                            if (overScrollDistance * (overScrollDistance + dy) < 0) {
                                mContentLayout.smoothScrollToNormal();
                                overScrollDistance = 0;
                                break;
                            }
                            // A pull whose edge has been left, e.g. a bottom pull after the
                            // content scrolled up, is dropped the same way.
                            if ((!isOnBottom() && overScrollDistance > 0) || (!isOnTop() && overScrollDistance < 0)) {
                                mContentLayout.smoothScrollToNormal();
                                overScrollDistance = 0;
                                break;
                            }
                            // At the top, a 40 px downward drag gives step -40; from rest it
                            // becomes -5 (× 0.125), and a second -40 becomes -10 (× 0.25), leaving
                            // distance -15.
                            if (overScrollDistance * dy > 0) {
                                dy = (int) (dy * ELASTICITY_COEFFICIENT);
                            }
                            if (overScrollDistance == 0) {
                                dy = (int) (dy * ELASTICITY_COEFFICIENT * 0.5f);
                            }
                            // A first step that damps to 0 does not start a pull.
                            if (overScrollDistance == 0 && dy == 0) {
                                break;
                            }
                            // 每次最多移动20像素
                            dy = Math.abs(dy) > 20 ? (dy > 0 ? 20 : -20) : dy;

                            overScrollDistance = overScrollDistance + dy;

                            // Pushing up from the top, or down from the bottom, is normal
                            // scrolling unless the content fits on one screen, so the pull is
                            // dropped and ScrollView handles the move.
                            if (isOnTop() && overScrollDistance > 0 && !isOnBottom()) {
                                overScrollDistance = 0;
                                break;
                            }
                            if (isOnBottom() && overScrollDistance < 0 && !isOnTop()) {
                                overScrollDistance = 0;
                                break;
                            }
                            mContentLayout.smoothScrollBy(0, dy);

                            if (mOverScrollTinyListener != null)
                                mOverScrollTinyListener.scrollDistance(dy, overScrollDistance);

                            // The pull step is consumed so ScrollView does not also scroll.
                            return true;
                        }
                    }
                }
                break;
                case MotionEvent.ACTION_POINTER_UP: {
                    onSecondaryPointerUp(event);
                    if (mActivePointerId != INVALID_POINTER) {
                        // Re-reads Y from whichever pointer is now active.
                        mLastMotionY = (int) event.getY(event.findPointerIndex(mActivePointerId));
                    }
                }
                break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    // 松手后Layout复原动画
                    Log.i("info", "ACTION_UP");

                    if (isOnTop() && !isUp && !isShow && orientationListener != null) {
                        orientationListener.onTouch();
                    }

                    isShow = false;

                    mContentLayout.smoothScrollToNormal();
                    // overScrollTrigger reads overScrollDistance, so it must run before the reset
                    // below.
                    overScrollTrigger();
                    overScrollDistance = 0;

                    this.isRecord = false;
                    this.mActivePointerId = INVALID_POINTER;

                    if (this.swapListener != null)
                        this.swapListener.isSwap(true);
                }
                break;
            }

            // Every case except a consumed move also reaches ScrollView.
            return super.onTouchEvent(event);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();

        }
        // Reached only after an IllegalArgumentException, which is logged.
        return false;

    }

    @SuppressLint("NewApi")
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                   int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                   int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
                isTouchEvent);
    }


    public void setOnScrollListener(OnScrollListener scrollLinstener)
    {
        this.mScrollListener = scrollLinstener;
    }


    public void setOnSwapListener(onSwapListener swapLinstener)
    {
        this.swapListener = swapLinstener;
    }


    public void setOverScroll(boolean isOverScroll)
    {
        this.mIsUseOverScroll = isOverScroll;
    }


    public void setOverScrollListener(OverScrollListener overScrollListener)
    {
        this.mOverScrollListener = overScrollListener;
    }

    public void setOverScrollTinyListener(OverScrollTinyListener overscrollTinyListener)
    {
        this.mOverScrollTinyListener = overscrollTinyListener;
    }


    public void setOverScrollTrigger(int trigger)
    {
        // Values below 30 are ignored and the previous trigger stays.
        if (trigger < 30) return;
        this.mOverScrollTrigger = trigger;
    }


    public void setQuickScroll(boolean isQuick)
    {
        // Stored inverted: setQuickScroll(false) makes computeScroll skip fling animation.
        this.mIsBanQuickScroll = (!isQuick);
    }

    public void setUseInertance(boolean isInertance)
    {
        this.mIsUseInertance = isInertance;
    }

    /**
     * Receives onScrollChanged's x, y, oldX and oldY in that order.
     */
    public interface OnScrollListener
    {
      public abstract void onScroll(int setScrollX, int setScrollY, int scrollX, int scrollY);
    }

    public interface OrientationListener {
        void onBottom();

        void onTop();

        void onTouch();

        /**
         * Both direction callbacks get the new scroll Y.
         */
        void onScrollUp(int top);

        void onScrollDown(int top);

        void onScrolling(int top);

    }

    /**
     * footerScroll follows a release past the trigger at the bottom, headerScroll one at the top.
     */
    public interface OverScrollListener
    {
        public abstract void footerScroll();
        public abstract void headerScroll();
    }

    /**
     * scrollDistance gets each applied step and the running distance; scrollLoosen follows every
     * up or cancel.
     */
    public interface OverScrollTinyListener
    {
        public abstract void scrollDistance(int dy, int distance);
        public abstract void scrollLoosen();
    }

    /**
     * isSwap(false) arrives with each touch event at an edge, true after release there.
     */
    public interface onSwapListener
    {
        public abstract void isSwap(boolean swap);
    }
}
