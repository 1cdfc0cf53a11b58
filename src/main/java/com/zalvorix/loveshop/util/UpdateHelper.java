/*
 * Holds the update-check entry point and a few display helpers. checkUpdate configures
 * UmengUpdateAgent and registers an UpdateReturnListener. That listener dismisses progressDialog
 * through dismissProgress, reports results to updateCallback and, depending on its flag, either
 * installs directly or calls showUpdateDialog. The static fields are shared by every caller in the
 * process.
 */
package com.zalvorix.loveshop.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.callback.UpdateCallback;
import com.zalvorix.loveshop.view.CustomProgressDialog;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateConfig;
import com.umeng.update.UpdateResponse;

public class UpdateHelper {

    static UpdateCallback updateCallback = null;

    public static CustomProgressDialog progressDialog = null;

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 15 dp at density 1.5 gives
        // 22.5 + 0.5 = 23.
        return (int) (getDensity(context) * dp + 0.5F);
    }


    public static void dismissProgress(){
        // Clearing the field makes repeated calls harmless.
        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private static void registerUpdateListener(Context context, final boolean flag) {
        UmengUpdateAgent.setUpdateListener(new UpdateReturnListener(flag, context));
    }


    public static int getScreenWidth(Context context)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        Resources resources = context.getResources();
        metrics = resources.getDisplayMetrics();
        return metrics.widthPixels;
    }


    static void showUpdateDialog(UpdateResponse response, final Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.icon);
        builder.setTitle("版本更新提示");
        builder.setMessage("最新版本：" + response.version + "\n" + "更新日志：\n" + response.updateLog);
        // Button roles: the negative button downloads or installs, the neutral one ignores this
        // version, and the positive one only closes the dialog.
        builder.setNegativeButton("立即升级", new UpdateDownloadClickListener(context, response));
        builder.setNeutralButton("忽略此版本", new UpdateIgnoreClickListener(context, response));
        builder.setPositiveButton("取消", null);
        // The context must be an Activity for this cast. The dialog is skipped while that activity
        // is finishing, because showing a dialog on a finishing activity's window can fail.
        if (!((Activity) context).isFinishing()) {
            builder.show();
        }
    }

    public static void checkUpdate(Context context) {

        UmengUpdateAgent.setDefault();
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateCheckConfig(false);
        UmengUpdateAgent.setDeltaUpdate(true);
        UpdateConfig.setDebug(false);
        UmengUpdateAgent.setRichNotification(true);
        // The listener is registered with true, so an available update is downloaded or installed
        // at once and showUpdateDialog is not reached from this path.
        UmengUpdateAgent.update(context);
        UpdateHelper.registerUpdateListener(context, true);
    }

}
