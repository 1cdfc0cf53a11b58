/*
 * Hides the soft keyboard, either for whichever view has focus in an Activity or for a given
 * view's window.
 */
package com.zalvorix.loveshop.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

	/**
	 * if keyboard is opened, then close it<br>
	 * 当软键盘被打开时，隐藏掉键盘
	 * 
	 * @param context
	 */
	public static void hideKeyboard(Context context) {

		// The context must be an Activity; any other Context throws ClassCastException here.
		Activity activity = (Activity) context;
		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager.isActive() && activity.getCurrentFocus() != null) {

			if (activity.getCurrentFocus().getWindowToken() != null) {
				// HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
				manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * Hide keyboard for View<br>
	 * 关闭软键盘，强制隐藏
	 * 
	 * @param view
	 * @param context
	 */
	public static void hideKeyboardForView(View view, Context context) {

		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags 0 applies neither the HIDE_IMPLICIT_ONLY nor the HIDE_NOT_ALWAYS restriction.
		manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
