/*
 * Click handler that tells the second cloud grid screen to delete the file whose id a long press
 * stored.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

class CloudGridTwoClickListener implements View.OnClickListener {
    final CloudGridTwoActivity activity;

    CloudGridTwoClickListener(CloudGridTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.deleteFile();
    }
}
