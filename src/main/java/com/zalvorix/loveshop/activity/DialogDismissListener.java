/*
 * Dismiss listener that holds the employee add screen. Its onDismiss is empty, so closing the
 * dialog triggers nothing further.
 */
package com.zalvorix.loveshop.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final EmployeeAddActivity activity;

    DialogDismissListener(EmployeeAddActivity employeeAddActivity) {
        this.activity = employeeAddActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
