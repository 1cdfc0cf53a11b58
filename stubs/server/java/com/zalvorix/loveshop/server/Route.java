/* Backend replacement (stands in for the app's backend, which cannot be had): one endpoint. */
package com.zalvorix.loveshop.server;

/** Answers one request; the returned text is the response body (see Reply). */
public interface Route {
	String handle(Request request) throws Exception;
}
