/*
 * Applies a room-size choice to ListDesignFragment. It shows the label in tab 1, closes the popup
 * and stores the option's position as the room filter. It then resets to page 1, empties and
 * refreshes the list, and requests again.
 */
package com.zalvorix.loveshop.fragment;

import android.view.View;

import com.zalvorix.loveshop.view.expand.PopFilterView;

class ListDesignSizeSelectListener implements PopFilterView.OnSelectListener {
    final ListDesignFragment fragment;

    ListDesignSizeSelectListener(ListDesignFragment listDesignFragment) {
        fragment = listDesignFragment;
    }

    @Override
    public void getValue(View view, int position, String value) {
        try {
            fragment.expandTabView.setTitle(value, 1);
            fragment.expandTabView.onPressBack();
            // The list position itself becomes the filter value; for example, the third option
            // sets room to 2.
            fragment.room = position;
            // 重置页码
            fragment.pageNo = 1;
            // 清空list
            fragment.designs.clear();
            fragment.refreshAdapter();
            fragment.requestData(fragment.expandTabView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
