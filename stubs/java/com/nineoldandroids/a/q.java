/* Stand-in for the obfuscated name of nineoldandroids' ObjectAnimator (com.nineoldandroids.a.q), which no registry serves under that name: hands on to com.nineoldandroids.animation.ObjectAnimator of the served library 2.4.0. */
package com.nineoldandroids.a;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public final class q {
	final ObjectAnimator animator;

	private q(ObjectAnimator animator) {
		this.animator = animator;
	}

	/** ObjectAnimator.ofFloat. */
	public static q a(Object target, String propertyName, float... values) {
		return new q(ObjectAnimator.ofFloat(target, propertyName, values));
	}

	/** Animator.addListener. */
	public void a(Animator.AnimatorListener listener) {
		animator.addListener(listener);
	}
}
