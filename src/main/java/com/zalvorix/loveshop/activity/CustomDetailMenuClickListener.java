package com.zalvorix.loveshop.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalvorix.loveshop.view.dialog.DialogMenuItem;
import com.zalvorix.loveshop.view.dialog.OnOperItemClickL;

class CustomDetailMenuClickListener implements OnOperItemClickL {
    final CustomDetailActivity activity;
    private final View targetView;
    private final String type;

    CustomDetailMenuClickListener(CustomDetailActivity paramCustomDetailActivity, View paramView, String paramString) {
        this.activity = paramCustomDetailActivity;
        this.targetView = paramView;
        this.type = paramString;
    }

    public void onOperItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        if ((this.targetView != null) && ((this.targetView instanceof TextView)))
            ((TextView) this.targetView).setText(((DialogMenuItem) this.activity.menuItems.get(paramInt)).operName);
        int i = this.activity.getIntent().getIntExtra("scid", 0);
        if (this.type.equals(""))
            this.activity.updateSource(((DialogMenuItem) this.activity.menuItems.get(paramInt)).resId, i);
        else if (this.type.equals(""))
            this.activity.updateStyle(((DialogMenuItem) this.activity.menuItems.get(paramInt)).resId, i);
        else if (this.type.equals(""))
            this.activity.updateSchedule(((DialogMenuItem) this.activity.menuItems.get(paramInt)).resId, i);
        this.activity.listDialog.dismiss();
    }
}
