/*
 * Click handler for the second choice in ModifyEmployeeActivity's popup: it closes and drops the
 * popup, clears the sex label and records sex code "2".
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

class ChooseSecondOptionListener implements View.OnClickListener {

    ChooseSecondOptionListener(ModifyEmployeeActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.popupWindow.dismiss();
        // Setting the field to null lets the touch listener's null check treat the popup as gone.
        this.activity.popupWindow = null;
        this.activity.sexText.setText("");
        this.activity.sex = "2";
    }

    final ModifyEmployeeActivity activity;
}
