/*
 * Touch filter for CustomDetailActivity that lets touches reach the view only while the activity
 * reports itself enabled.
 */
package com.zalvorix.loveshop.activity;

import android.view.MotionEvent;
import android.view.View;

class ConditionalTouchListener implements View.OnTouchListener {
    final CustomDetailActivity activity;

    ConditionalTouchListener(CustomDetailActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (!this.activity.isEnabled()) {
            // The event is turned into a cancel, and false is returned. Android then passes it to
            // the view's own onTouchEvent, so the view ends any gesture in progress instead of
            // acting on it.
            event.setAction(MotionEvent.ACTION_CANCEL);
            return false;
        } else {
            return view.onTouchEvent(event);
        }
    }
}
