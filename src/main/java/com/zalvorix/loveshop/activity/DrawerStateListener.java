package com.zalvorix.loveshop.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerStateListener implements DrawerLayout.DrawerListener {
    final CustomDetailActivity activity;

    DrawerStateListener(CustomDetailActivity paramCustomDetailActivity) {
        this.activity = paramCustomDetailActivity;
    }

    public void onDrawerClosed(View paramView) {
        System.out.println("");
        this.activity.enabled = true;
    }

    public void onDrawerOpened(View paramView) {
        System.out.println("");
        this.activity.enabled = false;
    }

    public void onDrawerSlide(View paramView, float paramFloat) {
    }

    public void onDrawerStateChanged(int paramInt) {
    }
}
