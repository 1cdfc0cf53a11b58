/*
 * Retry action for SingleDesignFragment: shows the content again and re-requests designs with a
 * null tab view.
 */
package com.zalvorix.loveshop.fragment;

import android.view.View;

class SingleDesignRefreshClickListener implements View.OnClickListener {
    final SingleDesignFragment fragment;

    SingleDesignRefreshClickListener(SingleDesignFragment singleDesignFragment) {
        fragment = singleDesignFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showContent();
        fragment.requestDesigns(null);
    }
}
