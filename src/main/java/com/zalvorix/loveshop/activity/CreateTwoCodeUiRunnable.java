/*
 * UI-thread step after a successful QR build, which decodes the image at the activity's qrPath
 * into qrView and then hides progress.
 */
package com.zalvorix.loveshop.activity;

import android.graphics.BitmapFactory;

class CreateTwoCodeUiRunnable implements Runnable {
    final CreateTwoCodeRunnable task;

    CreateTwoCodeUiRunnable(CreateTwoCodeRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.qrView.setImageBitmap(BitmapFactory.decodeFile(this.task.activity.qrPath));
        this.task.activity.dismissProgress();
    }
}
