/*
 * Handles the second choice in the employee add screen's sex popup. It closes the popup, drops the
 * reference, resets the label and records "2" in the activity's sex field.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

class ChoiceTwoClickListener implements View.OnClickListener {
    final EmployeeAddActivity activity;

    ChoiceTwoClickListener(EmployeeAddActivity employeeAddActivity) {
        this.activity = employeeAddActivity;
    }

    @Override
    public void onClick(View view) {
        activity.sexPopup.dismiss();
        // Nulling the reference keeps later outside touches from dismissing this popup a second
        // time.
        activity.sexPopup = null;
        activity.sexView.setText("");
        activity.sex = "2";

    }
}
