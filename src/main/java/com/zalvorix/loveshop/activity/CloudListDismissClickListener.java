/*
 * Cancel handler that closes the dialog on the cloud list screen without sending any request.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

class CloudListDismissClickListener implements View.OnClickListener {
    final CloudListActivity activity;

    CloudListDismissClickListener(CloudListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
