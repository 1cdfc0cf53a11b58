/*
 * Cancel-button handler that closes the delete confirmation on the second cloud grid screen
 * without deleting anything.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

class CloudGridTwoDismissClickListener implements View.OnClickListener {
    final CloudGridTwoActivity activity;

    CloudGridTwoDismissClickListener(CloudGridTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.confirmDialog.dismiss();
    }
}
