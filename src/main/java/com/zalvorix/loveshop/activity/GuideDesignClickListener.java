/*
 * Click handler that returns the design screen to its grid and requests designs again, passing the
 * tab view only when filter views exist.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

class GuideDesignClickListener implements View.OnClickListener {

	final GuideDesignActivity activity;

	GuideDesignClickListener(GuideDesignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showGridView();
		activity.requestDesigns(activity.filterViews.isEmpty() ? null : activity.tabView);

	}

}
