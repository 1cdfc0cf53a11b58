package com.zalvorix.loveshop.view;

/**
 * Receives scroll changes only while the view is not stretched past an edge.
 */
public interface OverScrollView$OnScrollListener
{
  public abstract void onScroll(int setScrollX, int setScrollY, int scrollX, int scrollY);
}
