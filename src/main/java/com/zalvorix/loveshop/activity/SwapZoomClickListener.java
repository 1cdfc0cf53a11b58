/*
 * On a tap, hides the activity's current views with hideAll and then calls loadData to request the
 * pictures again.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

class SwapZoomClickListener implements View.OnClickListener
{
    final SwapZoomActivity activity;

    SwapZoomClickListener(SwapZoomActivity swapZoomActivity)
    {
        this.activity = swapZoomActivity;
    }

    @Override
    public void onClick(View view)
    {
        this.activity.hideAll();
        this.activity.loadData();
    }
}
