/*
 * Long-press handler on the second cloud list that stores the folder's value in fileId and opens
 * the delete dialog.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalvorix.loveshop.model.Folder;

class CloudListTwoItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CloudListTwoActivity activity;


    CloudListTwoItemLongClickListener(CloudListTwoActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View v,
                                   int position, long l) {
        this.activity.fileId = this.activity.folders.get(position).getValue();
        this.activity.showDeleteDialog();
        // Returning true consumes the press, so no item click follows to open the folder.
        return true;
    }
}
