/*
 * Filter selection listener that forwards the chosen text and position, with the activity's
 * filterView, to AccountsActivity.onFilterSelected.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

import com.zalvorix.loveshop.view.expand.PopFilterView;

class FilterSelectListener implements PopFilterView.OnSelectListener {
    final AccountsActivity activity;

    FilterSelectListener(AccountsActivity activity) {
        this.activity = activity;
    }

    public void getValue(View view, int position, String showText) {
        this.activity.onFilterSelected(this.activity.filterView, showText, position);
    }
}
