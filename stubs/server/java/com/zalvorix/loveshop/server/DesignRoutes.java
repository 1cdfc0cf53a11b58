/* Backend replacement (stands in for the app's backend, which cannot be had): endpoints of designs and 3D scenes (issue 8). */
package com.zalvorix.loveshop.server;

final class DesignRoutes {
	private DesignRoutes() {
	}

	static void register(BackendServer server) {
	}
}
