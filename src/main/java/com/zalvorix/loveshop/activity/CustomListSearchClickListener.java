/*
 * Search button handler: it makes the activity's list visible and restarts paging at page 1. It
 * clears the loaded customers and loads with the search box text.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

class CustomListSearchClickListener implements View.OnClickListener {
    final CustomListActivity activity;

    CustomListSearchClickListener(CustomListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.showListView();
        this.activity.pageNo = 1;
        this.activity.customs.clear();
        this.activity.loadCustomList(this.activity.searchEdit.getText().toString());
    }
}
