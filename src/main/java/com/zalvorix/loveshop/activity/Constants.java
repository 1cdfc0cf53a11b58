package com.zalvorix.loveshop.activity;

/**
 * Answers the server gives as plain text.
 */
class Constants {
	/** upUser's answer when the employee was saved. */
	static final String SUCCESS = "Success";
}
