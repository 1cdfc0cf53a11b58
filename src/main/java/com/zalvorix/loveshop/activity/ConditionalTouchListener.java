package com.zalvorix.loveshop.activity;

import android.view.MotionEvent;
import android.view.View;

class ConditionalTouchListener implements View.OnTouchListener {
    final CustomDetailActivity activity;

    ConditionalTouchListener(CustomDetailActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        boolean bool = true;
        if (!this.activity.isEnabled()) {
            event.setAction(3);
            bool = false;
        } else {
            bool = view.onTouchEvent(event);
        }
        return bool;
    }
}
