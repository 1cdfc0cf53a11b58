/*
 * Relays a choice made in the accounts popup filter back to the owning activity.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

import com.zalvorix.loveshop.view.expand.PopFilterView;

class AccountsFilterSelectListener implements PopFilterView.OnSelectListener {
    final AccountsActivity activity;

    AccountsFilterSelectListener(AccountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getValue(View v, int position, String s) {
        // Passes the activity's filterView rather than v, and reorders the arguments to text, then
        // position.
        this.activity.onFilterSelected(this.activity.filterView, s, position);
    }
}
