/*
 * Dismiss listener for a ModifyEmployeeActivity dialog that takes no action when the dialog closes
 * and only holds the activity reference.
 */
package com.zalvorix.loveshop.activity;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnDismissListener {

    DialogDismissListener2(ModifyEmployeeActivity activity) {
        super();
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
    }

    final ModifyEmployeeActivity activity;
}
