/*
 * Switches the performance screen to its first tab. The left card takes the darker blue and the
 * right card the lighter one, and only the left content layout stays visible.
 */
package com.zalvorix.loveshop.activity;

import android.graphics.Color;
import android.view.View;

class PerformanceTabOneListener implements View.OnClickListener {
    final PerformanceActivity activity;

	PerformanceTabOneListener(PerformanceActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.leftCard.setBackgroundColor(Color.rgb(42, 127, 194));
		activity.rightCard.setBackgroundColor(Color.rgb(14,151,255));
		activity.leftLayout.setVisibility(View.VISIBLE);
		activity.rightLayoutContainer.setVisibility(View.GONE);
		
	}
}
