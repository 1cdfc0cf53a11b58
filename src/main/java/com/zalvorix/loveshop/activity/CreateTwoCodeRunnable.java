/*
 * Task that builds a QR code image and, when that succeeds, registers the file with the gallery
 * and posts a UI update.
 */
package com.zalvorix.loveshop.activity;

import java.io.File;

import com.zalvorix.loveshop.util.BitmapUtil;
import com.zalvorix.loveshop.util.QrCodeUtils;
import com.zalvorix.loveshop.util.ToastUtils;

class CreateTwoCodeRunnable implements Runnable {
    final CreateTwoCodeActivity activity;
    private final int mode;

    CreateTwoCodeRunnable(CreateTwoCodeActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        //生成二维码
        switch (this.mode) {
            // Only mode 1 does anything; any other mode ends the run with no effect.
            case 1:
                String url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.zalvorix.loveshop";
                // Encodes a fixed URL at 1200 by 1200 with the activity's blurredBitmap and
                // qrPath, and the UI step later decodes qrPath; a false return takes the toast
                // branch.
                if (QrCodeUtils.createQrCode(this.activity, url, 1200, 1200, this.activity.blurredBitmap, this.activity.qrPath)) {
                    BitmapUtil.notifyGallery(this.activity, new File(QrCodeUtils.getStorageDir(this.activity), this.activity.fileName));
                    this.activity.runOnUiThread(new CreateTwoCodeUiRunnable(this));

                } else {
                    ToastUtils.showShort(this.activity, "");
                }
                break;
        }
    }
}
