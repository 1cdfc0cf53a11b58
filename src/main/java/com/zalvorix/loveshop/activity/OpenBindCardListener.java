package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.view.View;

class OpenBindCardListener implements View.OnClickListener {
    final CustomDetailActivity activity;

    OpenBindCardListener(CustomDetailActivity paramCustomDetailActivity) {
        this.activity = paramCustomDetailActivity;
    }

    public void onClick(View paramView) {
        Intent localIntent = new Intent();
        localIntent.setClass(this.activity, BindCardActivity.class);
        localIntent.putExtra("", this.activity.scId);
        this.activity.startActivityForResult(localIntent, 0);
    }
}
