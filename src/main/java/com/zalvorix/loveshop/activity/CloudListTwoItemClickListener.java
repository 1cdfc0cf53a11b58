/*
 * Opens the second grid screen for a tapped folder, passing its level, its name and its value as
 * superiorId.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalvorix.loveshop.model.Folder;

class CloudListTwoItemClickListener implements AdapterView.OnItemClickListener {
    final CloudListTwoActivity activity;

    CloudListTwoItemClickListener(CloudListTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        Intent intent = new Intent();
        Folder folder = this.activity.adapter.getItem(position);
        // The level comes from each folder, unlike the first list screen, which always passes 2.
        intent.putExtra("level", folder.getLevel());
        intent.putExtra("fileName", folder.getName());
        //文件夹的id
        intent.putExtra("superiorId", folder.getValue());
        intent.setClass(this.activity, CloudGridTwoActivity.class);
        this.activity.startActivity(intent);
    }
}
