/* Backend replacement (stands in for the app's backend, which cannot be had): endpoints of home, drawer, shops, profile (issue 4). */
package com.zalvorix.loveshop.server;

final class HomeRoutes {
	private HomeRoutes() {
	}

	static void register(BackendServer server) {
	}
}
