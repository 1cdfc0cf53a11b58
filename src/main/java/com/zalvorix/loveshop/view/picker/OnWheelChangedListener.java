package com.zalvorix.loveshop.view.picker;

/**
 * Told each time a wheel's current item changes.
 */
public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);

	void onChanged(ArrayWheelView wheel, int oldValue, int newValue);
}
