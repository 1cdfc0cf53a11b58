/* Backend replacement (stands in for the app's backend, which cannot be had): endpoints of sign-up, sign-in, password reset, new shop, start figures (issue 3). */
package com.zalvorix.loveshop.server;

final class AccountRoutes {
	private AccountRoutes() {
	}

	static void register(BackendServer server) {
	}
}
