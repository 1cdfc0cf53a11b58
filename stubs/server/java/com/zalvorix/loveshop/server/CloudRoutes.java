/* Backend replacement (stands in for the app's backend, which cannot be had): endpoints of cloud albums (issue 10). */
package com.zalvorix.loveshop.server;

final class CloudRoutes {
	private CloudRoutes() {
	}

	static void register(BackendServer server) {
	}
}
