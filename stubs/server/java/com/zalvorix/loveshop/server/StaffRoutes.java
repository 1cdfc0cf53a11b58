/* Backend replacement (stands in for the app's backend, which cannot be had): endpoints of staff and tasks (issue 6). */
package com.zalvorix.loveshop.server;

final class StaffRoutes {
	private StaffRoutes() {
	}

	static void register(BackendServer server) {
	}
}
