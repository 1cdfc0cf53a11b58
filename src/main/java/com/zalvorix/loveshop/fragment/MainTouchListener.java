/*
 * Blocks touches on a view while MainFragment reports that it is not ready.
 */
package com.zalvorix.loveshop.fragment;

import android.view.MotionEvent;
import android.view.View;

class MainTouchListener implements View.OnTouchListener {
    final MainFragment fragment;

    MainTouchListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // 如果drawerLayout没有准备好,就屏蔽滑动事件
        boolean mIsTouching;
        if (!fragment.isReady()){
            // The event is rewritten as a cancel and false is returned, so the view never sees the
            // gesture. When ready, the view's own onTouchEvent decides.
            event.setAction(MotionEvent.ACTION_CANCEL);
            mIsTouching=false;
        }else{
            mIsTouching = view.onTouchEvent(event);
        }
        return mIsTouching;
    }
}
