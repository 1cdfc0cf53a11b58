package com.zalvorix.loveshop.view;

/**
 * Told about scroll direction, and about releases at the top of OverScrollView.
 */
public interface OverScrollView$OrientationListener {
    void onBottom();

    void onTop();

    void onTouch();

    void onScrollUp(int top);

    void onScrollDown(int top);

    void onScrolling(int top);

}
