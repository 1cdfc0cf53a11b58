/*
 * Callback for each repeat of an animation, forwarded by AnimationHelper.
 */
package com.zalvorix.loveshop.util;

import android.view.animation.Animation;

public interface AnimationRepeatListener {

    void onAnimationRepeat(Animation animation);
}
