/*
 * Touch filter for CustomDetail2Activity that closes its popup window when a touch arrives while
 * the popup is showing.
 */
package com.zalvorix.loveshop.activity;

import android.view.MotionEvent;
import android.view.View;

class DismissPopupTouchListener implements View.OnTouchListener {
    final CustomDetail2Activity activity;

    DismissPopupTouchListener(CustomDetail2Activity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (this.activity.popupWindow.isShowing()) {
            this.activity.popupWindow.dismiss();
            // Returning true consumes the touch that closed the popup; with no popup showing,
            // false leaves the touch to normal handling.
            return true;
        }
        return false;
    }
}
