/*
 * Opens the grid screen for a tapped folder, passing level 2, file type "folder", the folder's
 * name and its id as superiorId.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalvorix.loveshop.model.Folder;

class CloudListItemClickListener implements AdapterView.OnItemClickListener {
    final CloudListActivity activity;

    CloudListItemClickListener(CloudListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
        Intent intent = new Intent();
        Folder folder = this.activity.adapter.getItem(i);
        // The level is fixed at 2 here, unlike the second list screen, which passes each folder's
        // own level.
        intent.putExtra("level", 2);
        intent.putExtra("fileType", "folder");
        intent.putExtra("fileName", folder.getName());
        intent.putExtra("superiorId", folder.getId());
        intent.setClass(this.activity, CloudGridActivity.class);
        this.activity.startActivity(intent);
    }
}
