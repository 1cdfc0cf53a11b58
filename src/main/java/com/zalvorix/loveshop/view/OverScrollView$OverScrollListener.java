package com.zalvorix.loveshop.view;

/**
 * Called on release when the stretch passed the trigger at an edge.
 */
public interface OverScrollView$OverScrollListener
{
    public abstract void footerScroll();
    public abstract void headerScroll();
}
