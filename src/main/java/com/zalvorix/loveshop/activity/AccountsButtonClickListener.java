/*
 * Forwards each tab-button click from the activity's expandTabView to its onPressBack2, whatever
 * position was selected.
 */
package com.zalvorix.loveshop.activity;

import com.zalvorix.loveshop.view.expand.ExpandTabView.OnButtonClickListener;

class AccountsButtonClickListener implements OnButtonClickListener {
    private final AccountsActivity activity;

    AccountsButtonClickListener(AccountsActivity accountsActivity){
        this.activity=accountsActivity;
    }

    @Override
	public void onClick(int selectPosition) {
		activity.expandTabView.onPressBack2();
	}
}
