package com.zalvorix.loveshop.activity;

import android.view.View;

import com.zalvorix.loveshop.view.expand.PopFilterView;

class FilterSelectListener implements PopFilterView.OnSelectListener {
    final AccountsActivity activity;

    FilterSelectListener(AccountsActivity paramAccountsActivity) {
        this.activity = paramAccountsActivity;
    }

    public void getValue(View paramView, int paramInt, String paramString) {
        this.activity.onFilterSelected(this.activity.filterView, paramString, paramInt);
    }
}
