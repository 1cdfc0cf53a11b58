/*
 * Handles a choice in the second filter popup. It puts the chosen text on tab 1 and closes the
 * popup. It then reads the position id at the chosen position from positionTypes and reloads
 * designs from page one with that filter.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

import com.zalvorix.loveshop.view.expand.PopFilterView;

class GuideSecondFilterListener implements PopFilterView.OnSelectListener {
   final GuideDesignActivity activity;
   GuideSecondFilterListener(GuideDesignActivity activity){
      super();
      this.activity = activity;
   }

    @Override
    public void getValue(View view, int position, String showText) {
        try{
            activity.tabView.setTitle(showText ,1);
            activity.tabView.onPressBack();
            activity.positionId = activity.positionTypes.get(position).getId();
            activity.pageNo = 1;
            activity.designs.clear();
            activity.loadDesigns(activity.tabView);
        }catch(Exception e){
            // Any exception, such as a position outside positionTypes, is only printed, and steps
            // that already ran, like the new tab title, stay in place.
            e.printStackTrace();
        }

    }

}
