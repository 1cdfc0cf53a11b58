/* Stand-in for the Umeng update SDK (com.umeng.update), which no registry serves: a plain update service whose check reports no update. */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateResponse);
}
