package com.zalvorix.loveshop.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalvorix.loveshop.view.dialog.DialogMenuItem;
import com.zalvorix.loveshop.view.dialog.OnOperItemClickL;

class CustomDetail2MenuClickListener implements OnOperItemClickL {
    final CustomDetail2Activity activity;
    private final View targetView;
    private final String type;

    CustomDetail2MenuClickListener(CustomDetail2Activity paramCustomDetail2Activity, View paramView, String paramString) {
        this.activity = paramCustomDetail2Activity;
        this.targetView = paramView;
        this.type = paramString;
    }

    public void onOperItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        if ((this.targetView != null) && ((this.targetView instanceof TextView)))
            ((TextView) this.targetView).setText(((DialogMenuItem) this.activity.menuItems.get(paramInt)).operName);
        int i = this.activity.getIntent().getIntExtra("scid", 0);
        if (!this.type.equals("") && !this.type.equals("") && this.type.equals(""))
            this.activity.changeSchedule(((DialogMenuItem) this.activity.menuItems.get(paramInt)).resId, i);
        this.activity.progressDialog2.dismiss();
    }
}
