/*
 * Runnable that scrolls the scroll panel vertically to the bottom layout's measured height minus
 * the panel height, for example 1200 - 800 = 400.
 */
package com.zalvorix.loveshop.activity;

class GuideListScrollRunnable implements Runnable {

	final GuideListActivity activity;

	GuideListScrollRunnable(GuideListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int offset = activity.bottomLayout.getMeasuredHeight()
				- activity.scrollPanel.getHeight();
		activity.scrollPanel.scrollTo(0, offset);
	}
}
