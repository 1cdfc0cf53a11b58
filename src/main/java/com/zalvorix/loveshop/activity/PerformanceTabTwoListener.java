/*
 * Mirrors PerformanceTabOneListener for the second tab. The right card takes the darker blue
 * rgb(42,127,194), the left card the lighter one, and only the right container is shown.
 */
package com.zalvorix.loveshop.activity;

import android.graphics.Color;
import android.view.View;

class PerformanceTabTwoListener implements View.OnClickListener {
    final PerformanceActivity activity;

	PerformanceTabTwoListener(PerformanceActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.rightCard.setBackgroundColor(Color.rgb(42, 127, 194));
		activity.leftCard.setBackgroundColor(Color.rgb(14,151,255));
		activity.rightLayoutContainer.setVisibility(View.VISIBLE);
		activity.leftLayout.setVisibility(View.GONE);
	}
}
