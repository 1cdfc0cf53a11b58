/*
 * Holds the date TextView of a header row, kept as that row's tag.
 */
package com.zalvorix.loveshop.adapter;

import android.widget.TextView;

class AccountDateHolder {
    TextView dateView;

    final AccountAdapter outer;

    AccountDateHolder(AccountAdapter adapter) {
        super();
        this.outer = adapter;
    }
}
