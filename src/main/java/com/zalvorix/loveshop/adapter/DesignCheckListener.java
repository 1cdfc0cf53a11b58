/*
 * Keeps a Design's check flag and its mask color in step with a check box, for one fixed list
 * position captured when the row is bound.
 */
package com.zalvorix.loveshop.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;

class DesignCheckListener implements CompoundButton.OnCheckedChangeListener {

    final DesignAdapter owner;
    private final int position;
    private final View itemView;

    DesignCheckListener(DesignAdapter owner, int position, View itemView) {
        this.owner = owner;
        this.position = position;
        this.itemView = itemView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Writes into the adapter's shared items list, so the flag survives row recycling and
            // bindItem reads it back on the next bind.
            owner.items.get(position).setCheck(true);
            itemView.setBackgroundColor(Color.parseColor("#b0000000"));
        } else {
            owner.items.get(position).setCheck(false);
            itemView.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }
}
