/*
 * Handles a pick in the style filter popup: it sets the title of tab 1, closes the popup, takes
 * styleId from the picked styleTypes entry and reloads from page 1 with an emptied list.
 */
package com.zalvorix.loveshop.fragment;

import android.view.View;

import com.zalvorix.loveshop.view.expand.PopFilterView.OnSelectListener;

class FilterSelectListener implements OnSelectListener {

    final SingleDesignFragment fragment;

    FilterSelectListener(SingleDesignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getValue(View view, int position, String showText) {
        try {
            fragment.expandTabView.setTitle(showText, 1);
            fragment.expandTabView.onPressBack();
            fragment.styleId = fragment.styleTypes.get(position).getId();
            fragment.pageNo = 1;
            fragment.designs.clear();
            // Passing the tab view instead of null keeps parseDesigns from building the filters
            // again.
            fragment.loadDesigns(fragment.expandTabView);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
