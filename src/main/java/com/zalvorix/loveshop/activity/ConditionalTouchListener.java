package com.zalvorix.loveshop.activity;

import android.view.MotionEvent;
import android.view.View;

class ConditionalTouchListener implements View.OnTouchListener {
    final CustomDetailActivity activity;

    ConditionalTouchListener(CustomDetailActivity paramCustomDetailActivity) {
        this.activity = paramCustomDetailActivity;
    }

    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        boolean bool = true;
        if (!this.activity.isEnabled()) {
            paramMotionEvent.setAction(3);
            bool = false;
        } else {
            bool = paramView.onTouchEvent(paramMotionEvent);
        }
        return bool;
    }
}
