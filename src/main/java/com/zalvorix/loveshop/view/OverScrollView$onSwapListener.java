package com.zalvorix.loveshop.view;

/**
 * Gets false for each touch event at an edge, and true on release.
 */
public interface OverScrollView$onSwapListener
{
    public abstract void isSwap(boolean swap);
}
