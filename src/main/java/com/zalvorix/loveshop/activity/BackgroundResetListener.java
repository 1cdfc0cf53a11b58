/*
 * Popup dismiss listener for CustomDetail2Activity that, on every dismissal, sets the activity's
 * dimView background to a parsed colour.
 */
package com.zalvorix.loveshop.activity;

import android.graphics.Color;
import android.widget.PopupWindow;

class BackgroundResetListener implements PopupWindow.OnDismissListener {
    final CustomDetail2Activity activity;

    BackgroundResetListener(CustomDetail2Activity activity) {
        this.activity = activity;
    }

    public void onDismiss() {
        this.activity.dimView.setBackgroundColor(Color.parseColor(""));
    }
}
