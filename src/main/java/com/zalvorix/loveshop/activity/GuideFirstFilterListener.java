/*
 * Handles a choice in the first filter popup. It puts the chosen text on tab 0 and closes the
 * popup. It then reads the style id at the chosen position from styleTypes and reloads designs
 * from page one with that style.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

import com.zalvorix.loveshop.view.expand.PopFilterView;

class GuideFirstFilterListener implements PopFilterView.OnSelectListener {
   final GuideDesignActivity activity;
   GuideFirstFilterListener(GuideDesignActivity activity){
      super();
      this.activity = activity;
   }

    @Override
    public void getValue(View view, int position, String showText) {
        try{
            activity.tabView.setTitle(showText, 0);
            activity.tabView.onPressBack();
            activity.styleId = activity.styleTypes.get(position).getId();
            activity.pageNo = 1;
            activity.designs.clear();
            activity.loadDesigns(activity.tabView);

        }catch(Exception e){
            // Any exception, such as a position outside styleTypes, is only printed, and steps
            // that already ran, like the new tab title, stay in place.
            e.printStackTrace();
        }

    }
}
