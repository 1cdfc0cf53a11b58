/*
 * Sends shopId and apartmentId, joined by a comma, to the SetID method of the Unity object
 * LoadingObj, or shows a toast when apartmentId is empty.
 */
package com.zalvorix.loveshop.activity;

import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;
import com.unity3d.player.UnityPlayer;

class UnitySetIdRunnable implements Runnable {

    UnitySetIdRunnable(NextActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        if (StringUtils.isNotEmpty(this.activity.apartmentId)) {
            // Example: shopId 12 and apartmentId 7 send "12,7" as the single string argument.
            UnityPlayer.UnitySendMessage("LoadingObj", "SetID", this.activity.shopId + "," + this.activity.apartmentId);
        } else {
            ToastUtils.showShort(this.activity, "");
        }
    }

    final NextActivity activity;
}
