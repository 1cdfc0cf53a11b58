package com.zalvorix.loveshop.view.picker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * A WheelView over a list of texts; its changing listeners hear onChanged(ArrayWheelView, ...).
 */
public class ArrayWheelView extends WheelView {

	private String[] items = new String[0];

	public ArrayWheelView(Context context) {
		super(context);
	}

	public ArrayWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setItems(String[] items) {
		this.items = items;
		itemsChanged();
	}

	@Override
	int getItemsCount() {
		return items.length;
	}

	@Override
	String getItemText(int index) {
		return items[index];
	}

	/** The current item's text, or null when there are no items. */
	public String getCurrentText() {
		return items.length == 0 ? null : items[current];
	}

	@Override
	void notifyChanged(int old, int index) {
		for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			l.onChanged(this, old, index);
		}
	}
}
