/*
 * Closes the employee add screen's sex popup whenever the watched view is touched while the popup
 * is showing. It also clears the reference, so later touches and the choice handlers see no popup.
 */
package com.zalvorix.loveshop.activity;

import android.view.MotionEvent;
import android.view.View;

/** 下拉框外面触摸事件 */
class DropdownDismissTouchListener implements View.OnTouchListener {
    final EmployeeAddActivity activity;

    DropdownDismissTouchListener(EmployeeAddActivity employeeAddActivity) {
        this.activity = employeeAddActivity;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.sexPopup != null && activity.sexPopup.isShowing()){
            activity.sexPopup.dismiss();
            activity.sexPopup = null;
        }
        // Returning false leaves the touch unconsumed, so the touched view still receives and
        // handles it.
        return false;
    }
}
