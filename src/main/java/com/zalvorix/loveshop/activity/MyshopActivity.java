/*
 * Personal-center screen that shows the shop name, the saved avatar image, the user name and the
 * full address, and opens the account, invitation, settings, rank and performance screens.
 * onCreate sets the layout and injects the views through initPreferences. onStart reloads the
 * avatar file and the preference text each time the screen becomes visible, so values changed on
 * another screen show up when the user returns here.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.util.FileUtils;
import com.zalvorix.loveshop.view.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 个人中心，我的界面
 * 
 */
public class MyshopActivity extends BaseActivity {
	@ViewInject(R.id.title)
	private TextView shopNameView;
	@ViewInject(R.id.avatar_img)
	private CircleImageView avatarView;
	@ViewInject(R.id.user_name)
	private TextView userNameView;
	@ViewInject(R.id.address)
	private TextView addressView;

	/**
	 * Path of the avatar image file, set again by each loadAvatar call.
	 */
	File avatarFile;

	/**
	 * Injection happens here, so this must be called after setContentView and before any injected
	 * view is used.
	 */
	private void initPreferences() {
		ViewUtils.inject(this);
		shopNameView.setText(preferences.getString("shopName", ""));
	}

	/**
	 * Returns null when the file cannot be opened, and also when BitmapFactory cannot decode the
	 * stream. The finally block closes the stream even if decoding throws.
	 */
	private Bitmap decodeBitmap(String picPath) {
		Bitmap bitmap = null;
		try {
			FileInputStream fis = new FileInputStream(picPath);
			try {
				bitmap = BitmapFactory.decodeStream(fis);
			} finally {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		return bitmap;
	}

	/**
	 * The directory comes from FileUtils.buildStoragePath and is created if it is missing. Only a
	 * file with the fixed name is read. If that file does not exist, the view keeps whatever image
	 * it already had.
	 */
	private void loadAvatar() {
		Bitmap head;//头像Bitmap
		File dir = new File(FileUtils.buildStoragePath(this, 2, "image"));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		Log.d("data3", "asdsa");
		avatarFile = new File(dir.getAbsoluteFile(), "SHOPAPP_head1.jpg");
		Log.d("as", ""+avatarFile.getAbsolutePath());
		
		if (avatarFile.exists()) {
			Log.d("data2", "asdsa");
			// decodeBitmap may return null, and that null is passed straight to the view.
			head = decodeBitmap(avatarFile.getAbsolutePath());
			avatarView.setImageBitmap(head);
		}
	}

	/**
	 * The back button finishes this screen, and each other button starts its own activity on top
	 * of this one.
	 */
	@OnClick({ R.id.back, R.id.accounts_btn, R.id.invite_btn, R.id.setting,
			R.id.rank_btn, R.id.performance_btn })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.accounts_btn:
			startActivity(new Intent(this, AccountsActivity.class));
			break;
		case R.id.invite_btn:
			startActivity(new Intent(this, InvitationActivity.class));
			break;
		case R.id.setting:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		case R.id.rank_btn:
			startActivity(new Intent(this, RankActivity.class));
			break;
		case R.id.performance_btn:
			startActivity(new Intent(this, PerformanceActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myshop);
		initPreferences();

	}

	/**
	 * The address is built by joining province, city, county and address with no separators.
	 * Province "A", city "B", county "" and address "C" give "ABC", and any missing key adds an
	 * empty string.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		loadAvatar();
		userNameView.setText(preferences.getString("userName", ""));
		addressView.setText(preferences.getString("province", "")
				+ preferences.getString("city", "")
				+ preferences.getString("county", "")
				+ preferences.getString("address", ""));
	}
}
