/* Backend replacement (stands in for the app's backend, which cannot be had): endpoints of reports, supervision, league (issue 7). */
package com.zalvorix.loveshop.server;

final class ReportRoutes {
	private ReportRoutes() {
	}

	static void register(BackendServer server) {
	}
}
