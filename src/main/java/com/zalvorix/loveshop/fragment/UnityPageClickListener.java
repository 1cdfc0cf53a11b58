/*
 * Toggles the fragment's enter layout when a page is tapped. A hidden layout becomes visible and
 * fades in over 500 ms. A visible layout fades out over 500 ms and is hidden by UnityFadeListener
 * when the fade ends. A null layout makes the tap do nothing.
 */
package com.zalvorix.loveshop.fragment;

import android.view.View;
import android.view.animation.AlphaAnimation;

class UnityPageClickListener implements View.OnClickListener{
    final UnityPagerAdapter pagerAdapter;

    UnityPageClickListener(UnityPagerAdapter unityPagerAdapter) {
        pagerAdapter = unityPagerAdapter;
    }

    @Override
    public void onClick(View view) {

        if (pagerAdapter.fragment.enterLayout != null && pagerAdapter.fragment.enterLayout.getVisibility() == View.GONE) {
            pagerAdapter.fragment.enterLayout.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(500);
            pagerAdapter.fragment.enterLayout.setAnimation(alphaAnimation);
        } else if (pagerAdapter.fragment.enterLayout != null && pagerAdapter.fragment.enterLayout.getVisibility() == View.VISIBLE) {
            // Clearing first drops a fade-in still attached to the layout, so the fade-out
            // replaces it.
            pagerAdapter.fragment.enterLayout.clearAnimation();
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(500);
            pagerAdapter.fragment.enterLayout.setAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new UnityFadeListener(this));
        }
    }
}
