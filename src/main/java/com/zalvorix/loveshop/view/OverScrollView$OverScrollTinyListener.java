package com.zalvorix.loveshop.view;

/**
 * Follows each applied stretch step and every finger release or cancel.
 */
public interface OverScrollView$OverScrollTinyListener
{
    public abstract void scrollDistance(int dy, int distance);
    public abstract void scrollLoosen();
}
