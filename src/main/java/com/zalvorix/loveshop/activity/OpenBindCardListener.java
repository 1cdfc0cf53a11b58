/*
 * Click handler that opens BindCardActivity with the activity's scId as an extra. It uses
 * startActivityForResult with request code 0, so the result comes back to this activity.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.view.View;

class OpenBindCardListener implements View.OnClickListener {
    final CustomDetailActivity activity;

    OpenBindCardListener(CustomDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, BindCardActivity.class);
        intent.putExtra("", this.activity.scId);
        this.activity.startActivityForResult(intent, 0);
    }
}
