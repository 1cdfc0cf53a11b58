package com.zalvorix.loveshop.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * 展开菜单：动画开始时显示三个子按钮
 */
class ExpandMenuAnimatorListener implements Animator.AnimatorListener {

	final GuidePublishActivity activity;

	ExpandMenuAnimatorListener(GuidePublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		for (int i = 1; i < activity.imageViews.size(); i++) {
			activity.imageViews.get(i).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationEnd(Animator animation) {
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
