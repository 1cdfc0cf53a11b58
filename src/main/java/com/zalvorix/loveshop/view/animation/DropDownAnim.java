package com.zalvorix.loveshop.view.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows the target's layout height from startHeight to targetHeight (down), or shrinks it back
 * (not down), while the animation runs on any view.
 */
public class DropDownAnim extends Animation {

	private final View target;
	private final int targetHeight;
	private final boolean down;
	private final int startHeight;

	public DropDownAnim(View target, int targetHeight, boolean down, int startHeight) {
		this.target = target;
		this.targetHeight = targetHeight;
		this.down = down;
		this.startHeight = startHeight;
	}

	@Override
	protected void applyTransformation(float t, Transformation tr) {
		float f = down ? t : 1 - t;
		target.getLayoutParams().height = startHeight + (int) ((targetHeight - startHeight) * f);
		target.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
