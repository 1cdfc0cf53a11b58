/*
 * Applies a style choice to ListDesignFragment. It shows the choice in tab 0, closes the popup and
 * maps the position to the id of the matching styleTypes entry. It then resets paging, empties and
 * refreshes the list, and requests again.
 */
package com.zalvorix.loveshop.fragment;

import android.view.View;

import com.zalvorix.loveshop.view.expand.PopFilterView;

class ListDesignTypeSelectListener implements PopFilterView.OnSelectListener {
    final ListDesignFragment fragment;

    ListDesignTypeSelectListener(ListDesignFragment listDesignFragment) {
        fragment = listDesignFragment;
    }

    @Override
    public void getValue(View view, int position, String value) {
        try {
            // 筛选风格
            fragment.expandTabView.setTitle(value, 0);
            fragment.expandTabView.onPressBack();
            // The position indexes styleTypes directly. An out-of-range position throws here and
            // is caught below, which leaves the title set but nothing reloaded.
            fragment.style = fragment.styleTypes.get(position).getId();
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
