/* Stand-in for the Umeng update SDK (com.umeng.update), which no registry serves: a plain update service whose check reports no update. */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;

/** The check answers "no update" to the listener set at the time it answers; nothing is ever downloaded. */
public class UmengUpdateAgent {
	private static UmengUpdateListener listener;

	public static void setDefault() {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateCheckConfig(boolean checkConfig) {
	}

	public static void setDeltaUpdate(boolean delta) {
	}

	public static void setRichNotification(boolean rich) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	/** Answers on the main looper after the caller returns, as the service does. */
	public static void update(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Log.i("update", "no update");
				if (listener != null) {
					listener.onUpdateReturned(UpdateStatus.No, null);
				}
			}
		});
	}

	public static File downloadedFile(Context context, UpdateResponse response) {
		return null;
	}

	public static void startDownload(Context context, UpdateResponse response) {
	}

	public static void startInstall(Context context, File file) {
	}

	public static void ignoreUpdate(Context context, UpdateResponse response) {
	}

	public static boolean isIgnore(Context context, UpdateResponse response) {
		return false;
	}
}
