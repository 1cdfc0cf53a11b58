/*
 * Callback for the end of an animation, forwarded by AnimationHelper.
 */
package com.zalvorix.loveshop.util;

import android.view.animation.Animation;

public interface AnimationEndListener {

    void onAnimationEnd(Animation animation);
}
