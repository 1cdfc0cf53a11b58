/*
 * Takes the province, city and county chosen in the city dialog, stores them on the guide design
 * activity, reloads its designs, and shows the county as the region label.
 */
package com.zalvorix.loveshop.activity;

import com.zalvorix.loveshop.view.dialog.CityDialog;

class CityPriorityListener implements CityDialog.PriorityListener {
   final GuideDesignActivity activity;
   CityPriorityListener(GuideDesignActivity activity){
      super();
      this.activity = activity;
   }

        @Override
        public void refreshPriorityUI(String province, String city,
                String county) {
            activity.province = province;
            activity.city = city;
            activity.county = county;
            // The page resets to 1 and the old designs are cleared first, so the new results
            // replace the old list rather than being appended to it.
            activity.pageNo = 1;
            activity.designs.clear();
            activity.loadDesigns(activity.tabView);
            activity.regionView.setText(activity.county);
        }
    }
