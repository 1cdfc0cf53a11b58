/*
 * Long-press handler on the second cloud grid that stores the item's id in fileId and opens the
 * confirm dialog.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalvorix.loveshop.model.GridItem;

class CloudGridTwoItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CloudGridTwoActivity activity;

    CloudGridTwoItemLongClickListener(CloudGridTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View v, int position, long l) {
        this.activity.fileId = this.activity.items.get(position).getId();
        this.activity.showConfirmDialog();
        // Returning true marks the press as consumed, so no item click fires after it.
        return true;
    }
}
