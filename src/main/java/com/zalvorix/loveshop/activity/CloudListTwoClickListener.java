/*
 * Confirm-button handler that tells the second cloud list screen to delete the folder whose id a
 * long press stored.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

class CloudListTwoClickListener implements View.OnClickListener {
    final CloudListTwoActivity activity;

    CloudListTwoClickListener(CloudListTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.deleteFolder();
    }
}
