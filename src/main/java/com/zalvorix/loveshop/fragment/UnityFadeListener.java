/*
 * Finishes the fade-out started by UnityPageClickListener: when the animation ends, it hides the
 * fragment's enter layout, which stays visible while it fades.
 */
package com.zalvorix.loveshop.fragment;

import android.view.View;
import android.view.animation.Animation;

class UnityFadeListener implements Animation.AnimationListener{
    final UnityPageClickListener clickListener;

    UnityFadeListener(UnityPageClickListener unityPageClickListener) {
        clickListener = unityPageClickListener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE is the state the click listener checks for, so the next tap fades the layout back
        // in.
        clickListener.pagerAdapter.fragment.enterLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
