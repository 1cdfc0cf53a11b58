/*
 * Adapter base that lets every row swipe unless a subclass overrides that.
 */
package com.zalvorix.loveshop.view.swipeview;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {

    public boolean getSwipEnableByPosition(int position){
        return true;
    }
}
