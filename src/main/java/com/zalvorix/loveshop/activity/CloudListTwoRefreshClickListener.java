/*
 * Retry handler for the second cloud list screen, which switches back to the list view and then
 * reloads the folders.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

class CloudListTwoRefreshClickListener implements View.OnClickListener {
    final CloudListTwoActivity activity;

    CloudListTwoRefreshClickListener(CloudListTwoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showList();
        this.activity.loadFolders();
    }
}
