/*
 * Drawer listener for CustomDetailActivity that sets the activity's enabled flag to true when the
 * drawer closes and false when it opens. Slide and state changes are ignored.
 */
package com.zalvorix.loveshop.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerStateListener implements DrawerLayout.DrawerListener {
    final CustomDetailActivity activity;

    DrawerStateListener(CustomDetailActivity activity) {
        this.activity = activity;
    }

    public void onDrawerClosed(View drawerView) {
        System.out.println("");
        this.activity.enabled = true;
    }

    public void onDrawerOpened(View drawerView) {
        System.out.println("");
        this.activity.enabled = false;
    }

    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    public void onDrawerStateChanged(int newState) {
    }
}
