/* Stand-in for the Alipay SDK (com.alipay.sdk), which no registry serves: a plain billing stand-in with only the members the app calls. */
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * No payment is made: pay() answers unpaid (resultStatus 6001, not 9000) and tells no one. Only
 * a test's own call to setAnswer may set another answer.
 */
public class PayTask {
	private static final String UNPAID = "resultStatus={6001};memo={支付未完成};result={}";
	private static volatile String answer = UNPAID;

	public PayTask(Activity activity) {
	}

	/** The test's answer for the next pays; null restores the unpaid answer. */
	public static void setAnswer(String result) {
		answer = result == null ? UNPAID : result;
	}

	public String pay(String payInfo, boolean isShowPayLoading) {
		return answer;
	}
}
