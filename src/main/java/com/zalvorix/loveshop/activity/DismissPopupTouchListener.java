package com.zalvorix.loveshop.activity;

import android.view.MotionEvent;
import android.view.View;

class DismissPopupTouchListener implements View.OnTouchListener {
    final CustomDetail2Activity activity;

    DismissPopupTouchListener(CustomDetail2Activity paramCustomDetail2Activity) {
        this.activity = paramCustomDetail2Activity;
    }

    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        boolean bool = false;
        if (this.activity.popupWindow.isShowing()) {
            this.activity.popupWindow.dismiss();
            bool = true;
        }
        return bool;
    }
}
