/*
 * Handles the upgrade button of the update dialog. It installs the package if UmengUpdateAgent
 * reports it already downloaded, and otherwise starts the download.
 */
package com.zalvorix.loveshop.util;

import android.content.Context;
import android.content.DialogInterface;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.File;

class UpdateDownloadClickListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final UpdateResponse updateResponse;

    UpdateDownloadClickListener(Context context,
                                              UpdateResponse updateResponse) {
        this.context = context;
        this.updateResponse = updateResponse;
    }

    public void onClick(DialogInterface dialog, int which) {
        File file = UmengUpdateAgent.downloadedFile(this.context, this.updateResponse);
        // A null file means no finished download exists for this response, so the download starts;
        // UpdateReturnListener makes the same check.
        if (file == null) {
            UmengUpdateAgent.startDownload(this.context, this.updateResponse);
        } else {
            UmengUpdateAgent.startInstall(this.context, file);

        }

    }
}
