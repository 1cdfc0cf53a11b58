package com.zalvorix.loveshop;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire's listener: after each test it waits until no thread still runs the app's work of that
 * test (a request, an image load, a countdown). Such work answers on the main looper, and an
 * answer that lands while the next test sets up Robolectric's application throws there.
 */
public class SettleListener extends RunListener {
	@Override
	public void testFinished(Description description) throws InterruptedException {
		long end = System.currentTimeMillis() + 90000;
		while (busy() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
	}

	private static boolean busy() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				String name = frame.getClassName();
				if (name.startsWith("com.zalvorix.loveshop.activity.") || name.startsWith("com.lidroid.xutils.")
						|| name.startsWith("com.nostra13.universalimageloader.core.")
								&& !name.startsWith("com.nostra13.universalimageloader.core.assist.")) {
					return true;
				}
			}
		}
		return false;
	}
}
