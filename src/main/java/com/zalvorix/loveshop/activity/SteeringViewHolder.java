/*
 * Caches the subviews of one steering row so getView looks them up only once per inflated view.
 * The adapter stores the holder as the row's tag, and the expand listener reads it to restyle and
 * animate that row.
 */
package com.zalvorix.loveshop.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SteeringViewHolder {
   final SteeringAdapter adapter;
   ImageView indicatorView;
      TextView nameView;
      TextView countView;
      LinearLayout headerLayout;
      LinearLayout selectAllLayout;
      LinearLayout childrenLayout;

      LinearLayout arrowLayout;
      ImageView checkIcon;
      SteeringViewHolder(SteeringAdapter adapter){
         super();
         this.adapter = adapter;
      }
}
