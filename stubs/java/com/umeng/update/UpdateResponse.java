/* Stand-in for the Umeng update SDK (com.umeng.update), which no registry serves: a plain update service whose check reports no update. */
package com.umeng.update;

/** An available update: its version and change log. */
public class UpdateResponse {
	public String version;
	public String updateLog;
}
