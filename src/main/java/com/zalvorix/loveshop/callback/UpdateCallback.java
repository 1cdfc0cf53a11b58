package com.zalvorix.loveshop.callback;

import com.umeng.update.UpdateResponse;

/** Told the result of the update check. */
public interface UpdateCallback {

	public void onUpdateAvailable(UpdateResponse response);

	public void onNoUpdate(String status);
}
