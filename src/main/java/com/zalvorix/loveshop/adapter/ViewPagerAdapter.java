package com.zalvorix.loveshop.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * Pager adapter
 */
public class ViewPagerAdapter extends PagerAdapter {
    /**
     * Each list element is one page, and the page index equals the list index.
     */
    private ArrayList<View> views;

    public ViewPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    /**
     * Return views size
     *
     * @return the number of views, 0 when there are none
     */
    @Override
    public int getCount() {
        // A null list shows zero pages instead of throwing.
        return views != null ? views.size() : 0;
    }

    /**
     * Judge if it is the present view
     *
     * @param view   the page view
     * @param object the object returned by instantiateItem
     * @return true when both are the same view
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the page view itself as the key
        // object.
        return (view == object);
    }

    /**
     * Destroy item
     *
     * @param container the view that create layout objects
     * @param position  the item position
     * @param object    the item object
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }


    /**
     * Init item object
     *
     * @param container the pager
     * @param position  the item position
     * @return the view added for the position
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }
}
