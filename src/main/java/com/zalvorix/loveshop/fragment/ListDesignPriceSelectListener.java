/*
 * Applies an area choice from the filter popup to ListDesignFragment. It shows the label in tab 2,
 * closes the popup and turns the label into areaMin and areaMax. It then resets paging, empties
 * and refreshes the list, and requests the first page again. Any exception, such as a label that
 * does not parse as numbers, is printed and swallowed; the title change and any fields already set
 * stay in place.
 */
package com.zalvorix.loveshop.fragment;

import android.util.Log;
import android.view.View;

import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.view.expand.PopFilterView;

class ListDesignPriceSelectListener implements PopFilterView.OnSelectListener {
    final ListDesignFragment fragment;

    ListDesignPriceSelectListener(ListDesignFragment listDesignFragment) {
        fragment = listDesignFragment;
    }

    @Override
    public void getValue(View view, int position, String value) {
        try {
            Log.i("info", fragment.areaFilter.getSize() + "==size");
            // 筛选面积改变
            fragment.expandTabView.setTitle(value, 2);
            fragment.expandTabView.onPressBack();

            // The last-position test runs first, so when there are only two options, position 1
            // takes this branch rather than the one below.
            if (position == fragment.areaFilter.getSize() - 1) {
                // 不限上限
                String[] newValue = value.replaceAll("㎡", "").split("-");

                fragment.areaMin = Integer.valueOf(newValue[0]);
                fragment.areaMax = 9999;
            } else if (position == 1) {
                // Only the first number is used here. A label "50㎡" becomes "50", so max is 50 and
                // min is 0.
                String[] newValue = value.replaceAll("㎡", "").split("-");

                fragment.areaMin = 0;
                fragment.areaMax = Integer.valueOf(newValue[0]);
            } else if (position == 0) {
                // 所有
                fragment.areaMin = 0;
                fragment.areaMax = 0;
            } else {
                if (StringUtils.isNotEmpty(value)) {
                    String[] newValue = value.replaceAll("㎡", "").split("-");

                    // For example, "60-90㎡" becomes "60-90", which splits into min 60 and max 90.
                    // A label with no dash throws on newValue[1].
                    fragment.areaMin = Integer.valueOf(newValue[0]);
                    fragment.areaMax = Integer.valueOf(newValue[1]);
                }
            }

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
