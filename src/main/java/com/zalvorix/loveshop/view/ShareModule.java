package com.zalvorix.loveshop.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Shares a title, a text and a link through the system's share chooser, aimed at the picked
 * target when it is installed: 1 WeChat, 2 WeChat Moments, 3 QQ.
 */
public class ShareModule {
	private final Context context;
	private final String title;
	private final String text;
	private final String targetUrl;

	public ShareModule(Context context, String title, String text, String imageUrl, String targetUrl) {
		this.context = context;
		this.title = title;
		this.text = text;
		this.targetUrl = targetUrl;
	}

	public void share(int target) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, text + " " + targetUrl);
		if (target == 2) {
			send.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
		} else {
			send.setPackage(target == 1 ? "com.tencent.mm" : "com.tencent.mobileqq");
		}
		if (send.resolveActivity(context.getPackageManager()) == null) {
			send.setComponent(null);
			send.setPackage(null);
		}
		context.startActivity(Intent.createChooser(send, title));
	}
}
