/*
 * Single-method callback that is handed a SwipeMenu through create.
 */
package com.zalvorix.loveshop.view.swipeview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
