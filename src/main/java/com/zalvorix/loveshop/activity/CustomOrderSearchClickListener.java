/*
 * Starts a fresh search on click: it shows the list, resets to page 1 and clears the old orders so
 * the new results are not appended to a previous query's.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

class CustomOrderSearchClickListener implements View.OnClickListener {
    private final CustomOrderActivity activity;

    CustomOrderSearchClickListener(CustomOrderActivity customOrderActivity){
        this.activity=customOrderActivity;
    }

    @Override
	public void onClick(View v) {
		activity.showListView();
		activity.pageNo = 1;
		activity.orders.clear();
		activity.loadOrders(activity.searchEdit.getText().toString());
	}
}
