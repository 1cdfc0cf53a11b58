/*
 * Click handler that switches the photos screen back to its content view and then calls
 * reloadPhotos.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

class GuidePhotosRefreshClickListener implements View.OnClickListener {

	final GuidePhotosActivity activity;

	GuidePhotosRefreshClickListener(GuidePhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showContent();
		activity.reloadPhotos();
	}
}
