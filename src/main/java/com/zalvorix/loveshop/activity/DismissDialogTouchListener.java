/*
 * Touch listener that closes ModifyEmployeeActivity's popup if one is showing and clears the field
 * so the next popup starts fresh.
 */
package com.zalvorix.loveshop.activity;

import android.view.MotionEvent;
import android.view.View;

class DismissDialogTouchListener implements View.OnTouchListener {

    DismissDialogTouchListener(ModifyEmployeeActivity activity) {
        super();
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (this.activity.popupWindow != null && this.activity.popupWindow.isShowing()) {
            this.activity.popupWindow.dismiss();
            this.activity.popupWindow = null;
        }

        // Returning false leaves the touch unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }

    final ModifyEmployeeActivity activity;
}
