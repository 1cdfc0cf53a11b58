/*
 * Receives a request's outcome as a code, a type and a result object.
 */
package com.zalvorix.loveshop.util;

public interface ResultCallback {

	public void onResult(int responseCode, int responseType, Object result);
}
