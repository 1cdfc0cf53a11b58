/*
 * Forwards a click on any button of the accounts screen's expandable tab view to that view's
 * onPressBack2. The position of the pressed button is ignored.
 */
package com.zalvorix.loveshop.activity;

import com.zalvorix.loveshop.view.expand.ExpandTabView;

class AccountsTabListener implements ExpandTabView.OnButtonClickListener {
    final AccountsActivity activity;

    AccountsTabListener(AccountsActivity accountsActivity) {
        this.activity = accountsActivity;
    }

    @Override
    public void onClick(int position) {
        activity.expandTabView.onPressBack2();
    }
}
