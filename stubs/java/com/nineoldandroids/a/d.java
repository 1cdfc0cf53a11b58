/* Stand-in for the obfuscated name of nineoldandroids' AnimatorSet (com.nineoldandroids.a.d), which no registry serves under that name: hands on to com.nineoldandroids.animation.AnimatorSet of the served library 2.4.0. */
package com.nineoldandroids.a;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

public final class d {
	private final AnimatorSet set = new AnimatorSet();

	/** setDuration. */
	public d c(long duration) {
		set.setDuration(duration);
		return this;
	}

	/** setInterpolator. */
	public void a(Interpolator interpolator) {
		set.setInterpolator(interpolator);
	}

	/** playTogether. */
	public void a(q... animators) {
		Animator[] items = new Animator[animators.length];
		for (int i = 0; i < animators.length; i++) {
			items[i] = animators[i].animator;
		}
		set.playTogether(items);
	}

	/** start. */
	public void a() {
		set.start();
	}
}
