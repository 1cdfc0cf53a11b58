/*
 * Loads an animation from a resource, starts it on a view, and relays the platform's start, end
 * and repeat callbacks to optional listener objects. The constructor registers this helper as the
 * animation's listener, so each callback passes through it. A null listener field simply drops
 * that event.
 */
package com.zalvorix.loveshop.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

public class AnimationHelper implements Animation.AnimationListener {

    private Animation animation;

    private AnimationStartListener startListener;
    private AnimationEndListener endListener;
    private AnimationRepeatListener repeatListener;

    public AnimationHelper(Context context, int animId) {
        animation = AnimationUtils.loadAnimation(context, animId);
        animation.setAnimationListener(this);
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public AnimationHelper setLinearInterpolator() {
        animation.setInterpolator(new LinearInterpolator());
        return this;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (startListener != null) {
            startListener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (endListener != null) {
            endListener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (repeatListener != null) {
            repeatListener.onAnimationRepeat(animation);
        }
    }

    /**
     * Every call reuses the single Animation instance loaded in the constructor.
     */
    public void start(View view) {
        view.startAnimation(animation);
    }
}
