/* Backend replacement (stands in for the app's backend, which cannot be had): endpoints of customers, follow-ups, orders, buildings (issue 5). */
package com.zalvorix.loveshop.server;

final class CustomerRoutes {
	private CustomerRoutes() {
	}

	static void register(BackendServer server) {
	}
}
