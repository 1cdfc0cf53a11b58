/*
 * Tracks whether MainFragment's drawer is closed: closing sets flagReady to true, opening sets it
 * to false, and slide and state changes are ignored.
 */
package com.zalvorix.loveshop.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class MainDrawerListener implements DrawerLayout.DrawerListener {
    final MainFragment fragment;

    MainDrawerListener(MainFragment mainFragment) {
        fragment = mainFragment;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        System.out.println("-------------此时关闭");
        // Closed means ready. The flag is not cleared while the drawer slides, only once it is
        // fully open.
        fragment.flagReady=true;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        System.out.println("-------------此时打开");
        fragment.flagReady=false;

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
