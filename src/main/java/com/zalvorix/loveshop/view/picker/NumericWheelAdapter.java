package com.zalvorix.loveshop.view.picker;

/**
 * The numbers min..max for a WheelView, each shown through a format such as "%02d". The wheel
 * holding it keeps it told of its current item, which getValues returns.
 */
public class NumericWheelAdapter {

	private final int min;
	private final int max;
	private final String format;
	int current;

	public NumericWheelAdapter(int min, int max, String format) {
		this.min = min;
		this.max = max;
		this.format = format;
	}

	public int getItemsCount() {
		return max - min + 1;
	}

	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return String.format(format, min + index);
	}

	/** The formatted value of the wheel's current item. */
	public String getValues() {
		return getItem(current);
	}
}
