/*
 * Cancel handler that closes the delete dialog on the second cloud list screen and leaves fileId
 * as it was.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

class CloudListTwoDismissClickListener implements View.OnClickListener {
    final CloudListTwoActivity activity;

    CloudListTwoDismissClickListener(CloudListTwoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.deleteDialog.dismiss();
    }
}
