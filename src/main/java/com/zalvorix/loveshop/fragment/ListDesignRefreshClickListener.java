/*
 * Retry action for the design list: shows the list again and re-requests data, passing the tab
 * view only when filter views exist and null otherwise.
 */
package com.zalvorix.loveshop.fragment;

import android.view.View;

class ListDesignRefreshClickListener implements View.OnClickListener {
    final ListDesignFragment fragment;

    ListDesignRefreshClickListener(ListDesignFragment listDesignFragment) {
        fragment = listDesignFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showListView();
        fragment.requestData(fragment.filterViews.isEmpty() ? null : fragment.expandTabView);
    }
}
