/* Stand-in for the Umeng update SDK (com.umeng.update), which no registry serves: a plain update service whose check reports no update. */
package com.umeng.update;

public class UpdateStatus {
	public static final int Yes = 0;
	public static final int No = 1;
	public static final int Timeout = 3;
}
