/*
 * Cancel handler that closes the create dialog on the second cloud list screen without sending a
 * request.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

class CloudListTwoDialogDismissListener implements View.OnClickListener {
    final CloudListTwoActivity activity;


    CloudListTwoDialogDismissListener(CloudListTwoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.createDialog.dismiss();
    }
}
