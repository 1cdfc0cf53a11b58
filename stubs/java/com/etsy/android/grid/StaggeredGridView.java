/* Stand-in for Etsy's StaggeredGridView (com.etsy.android.grid), which no registry serves: a two-column grid with the members the app calls. */
package com.etsy.android.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A grid of two columns; rows are not staggered. Item clicks, scroll listener and column width come from GridView. */
public class StaggeredGridView extends GridView {

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(2);
	}
}
