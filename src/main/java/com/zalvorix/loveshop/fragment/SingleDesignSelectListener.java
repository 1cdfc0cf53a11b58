/*
 * Applies a style choice to SingleDesignFragment. It shows the choice in tab 0, closes the popup
 * and takes the id from positionTypes at that position. It then resets to page 1, empties the list
 * and requests designs again.
 */
package com.zalvorix.loveshop.fragment;

import android.view.View;

import com.zalvorix.loveshop.view.expand.PopFilterView;

class SingleDesignSelectListener implements PopFilterView.OnSelectListener {
    final SingleDesignFragment fragment;

    SingleDesignSelectListener(SingleDesignFragment singleDesignFragment) {
        fragment = singleDesignFragment;
    }

    @Override
    public void getValue(View view, int position, String value) {
        try {
            fragment.expandTabView.setTitle(value, 0);
            fragment.expandTabView.onPressBack();
            fragment.styleId = fragment.positionTypes.get(position).getId();
            
            // 重置页码
            fragment.pageNo = 1;
            // 清空list
            fragment.designs.clear();
            // Unlike the list fragment's listeners, this one does not refresh the adapter after
            // clearing designs.
            fragment.requestDesigns(fragment.expandTabView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
