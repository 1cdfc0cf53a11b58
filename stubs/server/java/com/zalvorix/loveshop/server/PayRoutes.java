/* Backend replacement (stands in for the app's backend, which cannot be had): endpoints of subscription renewal and payment records (issue 11). */
package com.zalvorix.loveshop.server;

final class PayRoutes {
	private PayRoutes() {
	}

	static void register(BackendServer server) {
	}
}
