/*
 * Retry click for EverydaySteeringActivity: switches back to the list view and sends the request
 * again. Its callback then shows progress, followed by the content or the error view.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

class EverydaySteeringRefreshListener implements View.OnClickListener {
    final EverydaySteeringActivity activity;

    EverydaySteeringRefreshListener(EverydaySteeringActivity everydaySteeringActivity) {
        this.activity = everydaySteeringActivity;
    }

    @Override
    public void onClick(View view) {
        activity.showListView();
        activity.requestEverydaySteering();
    }
}
