/*
 * Retry click handler for the second cloud grid screen, which switches back to the grid view and
 * then reloads its data.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

class CloudGridRefreshClickListener implements View.OnClickListener {
    final CloudGridTwoActivity activity;

    CloudGridRefreshClickListener(CloudGridTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showGrid();
        this.activity.loadData();
    }
}
