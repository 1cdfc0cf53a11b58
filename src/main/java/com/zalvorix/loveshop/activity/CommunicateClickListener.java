/*
 * Click handler that shows a CommunicateDialogFragment through the activity's fragmentManager2
 * under the tag "communicate", then dismisses the activity's popup window.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

import com.zalvorix.loveshop.fragment.CommunicateDialogFragment;

class CommunicateClickListener implements View.OnClickListener {
    final CustomDetail2Activity activity;

    CommunicateClickListener(CustomDetail2Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        new CommunicateDialogFragment().show(this.activity.fragmentManager2, "communicate");
        this.activity.popupWindow.dismiss();
    }
}
