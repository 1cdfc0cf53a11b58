/*
 * Runs when the reload button is pressed: it shows the content layout, then runs loadItems, which
 * can swap it again for the empty or error view.
 */
package com.zalvorix.loveshop.fragment;

import android.view.View;

class UnityReloadListener implements View.OnClickListener {

    final UnityDesignFragment fragment;

    UnityReloadListener(UnityDesignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showContent();
        fragment.loadItems();
    }
}
