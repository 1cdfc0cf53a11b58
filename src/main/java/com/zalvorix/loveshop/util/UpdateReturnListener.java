/*
 * Receives the result of an update check and always dismisses the progress dialog first. When an
 * update is available, it notifies updateCallback and then either fetches or installs the package
 * or offers the dialog. When there is no update, it reports that to updateCallback.
 */
package com.zalvorix.loveshop.util;

import android.content.Context;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

import java.io.File;

class UpdateReturnListener implements UmengUpdateListener {
    /**
     * When true, an available update skips the dialog and goes straight to download or install.
     */
    private final boolean installAfterDownload;
    private final Context context;

    UpdateReturnListener(boolean installAfterDownload, Context context) {
        this.installAfterDownload = installAfterDownload;
        this.context = context;
    }

    @Override
    public void onUpdateReturned(int updateStatus,
                                 UpdateResponse updateResponse) {
        UpdateHelper.dismissProgress();

        switch (updateStatus) {
            case UpdateStatus.Yes:
                if (UpdateHelper.updateCallback != null) {
                    UpdateHelper.updateCallback.onUpdateAvailable(updateResponse);
                }

                if (this.installAfterDownload) {
                    File file = UmengUpdateAgent.downloadedFile(context, updateResponse);
                    if (file == null) {
                        UmengUpdateAgent.startDownload(context, updateResponse);
                    } else {
                        UmengUpdateAgent.startInstall(context, file);
                    }

                } else {
                    // Versions marked by UpdateIgnoreClickListener are not offered again.
                    if (!UmengUpdateAgent.isIgnore(context, updateResponse))
                        UpdateHelper.showUpdateDialog(updateResponse, context);
                }
                break;
            case UpdateStatus.No:

                if (UpdateHelper.updateCallback != null) {
                    UpdateHelper.updateCallback.onNoUpdate("1");
                }

                break;
            // A timeout or any other status does nothing beyond dismissing the progress dialog.
            case UpdateStatus.Timeout:

                break;
            default:

                break;
        }
    }
}
