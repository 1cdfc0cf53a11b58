/*
 * Item-click handler for the CustomDetail2Activity list dialog. It copies the chosen menu item's
 * label into a target view and may send the item's resId as a schedule change. It always closes
 * the dialog.
 */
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

    CustomDetail2MenuClickListener(CustomDetail2Activity activity, View targetView, String type) {
        this.activity = activity;
        this.targetView = targetView;
        this.type = type;
    }

    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The label is written only when the target is a TextView; a null target or any other view
        // type is left untouched.
        if ((this.targetView != null) && ((this.targetView instanceof TextView)))
            ((TextView) this.targetView).setText(this.activity.menuItems.get(position).operName);
        // scid is read from the activity's launching intent and is 0 when that extra is absent.
        int i = this.activity.getIntent().getIntExtra("scid", 0);
        // changeSchedule gets the chosen item's resId and the scid only when all three type checks
        // pass.
        if (!this.type.equals("") && !this.type.equals("") && this.type.equals(""))
            this.activity.changeSchedule(this.activity.menuItems.get(position).resId, i);
        // The dialog closes on every selection, whether or not changeSchedule was called.
        this.activity.listDialog.dismiss();
    }
}
