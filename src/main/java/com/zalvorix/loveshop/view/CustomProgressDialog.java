/*
 * A ProgressDialog that swaps in the progress_dialog layout, shows an optional message and starts
 * a loading animation on an image. The message is stored at construction and applied only when the
 * dialog is created.
 */
package com.zalvorix.loveshop.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.util.StringUtils;

public class CustomProgressDialog extends ProgressDialog {
	private ImageView loadingIv;
	private String message;
	private TextView tvMsg;
	private Context context;

	public CustomProgressDialog(Context context, String message) {
		super(context);
		this.context = context;
		this.message = message;
	}

	private void init() {
		setContentView(R.layout.progress_dialog);
		loadingIv = (ImageView) findViewById(R.id.progress_iv);
		tvMsg = (TextView) findViewById(R.id.tv_msg);
		// When StringUtils.isNotEmpty is false, the text view is hidden and only the animated
		// image is shown.
		if (StringUtils.isNotEmpty(message)) {
			tvMsg.setVisibility(View.VISIBLE);
		} else {
			tvMsg.setVisibility(View.GONE);
		}
		tvMsg.setText(message);
		
		// 加载动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.progress_loading);
		// 使用ImageView显示动画
		
		loadingIv.startAnimation(hyperspaceJumpAnimation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate so that this layout replaces the content ProgressDialog
		// sets up there.
		init();
	}
}
