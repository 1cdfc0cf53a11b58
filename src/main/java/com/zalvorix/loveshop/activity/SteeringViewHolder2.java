/*
 * Holds the views of one steering row. SteeringAdapter2 stores it as the row's tag so a recycled
 * row skips the lookups, and the listeners read and restyle these same fields.
 */
package com.zalvorix.loveshop.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SteeringViewHolder2
{
    final SteeringAdapter2 adapter;
    LinearLayout headerLayout;
    TextView nameText;
    ImageView arrowIcon;
    TextView countText;
    LinearLayout selectAllLayout;
    LinearLayout childContainer;
    LinearLayout bottomLayout;
    ImageView checkIcon;

    SteeringViewHolder2(SteeringAdapter2 adapter)
    {
        this.adapter = adapter;
    }

}
