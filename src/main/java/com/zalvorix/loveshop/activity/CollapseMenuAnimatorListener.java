package com.zalvorix.loveshop.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * 收起菜单：动画结束时隐藏三个子按钮
 */
class CollapseMenuAnimatorListener implements Animator.AnimatorListener {

	final GuidePublishActivity activity;

	CollapseMenuAnimatorListener(GuidePublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		for (int i = 1; i < activity.imageViews.size(); i++) {
			activity.imageViews.get(i).setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
