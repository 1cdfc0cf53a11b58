/*
 * Callback for the start of an animation, forwarded by AnimationHelper.
 */
package com.zalvorix.loveshop.util;

import android.view.animation.Animation;

public interface AnimationStartListener {

    void onAnimationStart(Animation animation);
}
