/* Backend replacement (stands in for the app's backend, which cannot be had): endpoints of smart shopping guide (issue 9). */
package com.zalvorix.loveshop.server;

final class GuideRoutes {
	private GuideRoutes() {
	}

	static void register(BackendServer server) {
	}
}
