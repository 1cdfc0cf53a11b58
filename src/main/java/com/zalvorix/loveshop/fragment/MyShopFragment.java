/*
 * Shows the "me" page: shop name, user name, a joined address and a head image read from local
 * storage. Views are injected once, after the activity is created. Each onStart then reloads the
 * user fields and the head image, so edits made on other screens appear when the page returns.
 * Buttons open the ranking, performance, payment-account, invitation, settings and payment-record
 * screens.
 */
package com.zalvorix.loveshop.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.activity.AccountsActivity;
import com.zalvorix.loveshop.activity.InvitationActivity;
import com.zalvorix.loveshop.activity.PayRecordActivity;
import com.zalvorix.loveshop.activity.PerformanceActivity;
import com.zalvorix.loveshop.activity.RankActivity;
import com.zalvorix.loveshop.activity.SettingActivity;
import com.zalvorix.loveshop.util.FileUtils;
import com.zalvorix.loveshop.view.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MyShopFragment extends BaseFragment implements View.OnClickListener {
	private View rootView;
	@ViewInject(R.id.headerButton)
	Button headerButton;
	@ViewInject(R.id.titleText)
	private TextView shopNameText;
	@ViewInject(R.id.headImage)
	private CircleImageView headImage;
	@ViewInject(R.id.userNameText)
	private TextView userNameText;
	@ViewInject(R.id.addressText)
	private TextView addressText;
	File headImageFile;

	/**
	 * Returns null when the file cannot be opened or decoded; the stream is closed in finally, and
	 * close errors are only printed.
	 */
	private Bitmap decodeBitmap(String path) {
		Bitmap bitmap = null;
		FileInputStream fs = null;
		try {
			fs = new FileInputStream(path);
			bitmap = BitmapFactory.decodeStream(fs);
		} catch (FileNotFoundException e) {
			e.printStackTrace();

		} finally {
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	private void initViews() {
		ViewUtils.inject(this, rootView);
		// INVISIBLE rather than GONE, so the button still takes its layout space.
		headerButton.setVisibility(View.INVISIBLE);
		shopNameText.setText(preferences.getString("shopName", ""));
	}

	private void loadUserInfo() {
		userNameText.setText(preferences.getString("userName", ""));
		// Parts are joined with no separator: province A, city B, county C and address D give
		// "ABCD"; a missing part adds nothing.
		addressText.setText(preferences.getString("province", "") + preferences.getString("city", "")
				+ preferences.getString("county", "") + preferences.getString("address", ""));
		// Makes sure the image directory exists before the head image path is built inside it.
		File file = new File(FileUtils.buildStoragePath(getActivity(), 2, "image"));
		if (!file.exists()) {
			file.mkdirs();
		}
		Log.d("data3", "asdsa");
		// Example: userId 42 gives SHOP_head42.jpg; with no stored userId the name is
		// SHOP_head0.jpg.
		headImageFile = new File(file.getAbsoluteFile(), "SHOP_head" + preferences.getString("userId", "0") + ".jpg");
		Log.d("as", headImageFile.getAbsolutePath() + "");
		// With no saved image, the view keeps whatever it already shows.
		if (headImageFile.exists()) {
			Log.d("data2", "asdsa");
			Bitmap bitmap = decodeBitmap(headImageFile.getAbsolutePath());
			headImage.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i("info", "onstop====>");
		loadUserInfo();
	}

	/**
	 * Sets the same text as loadUserInfo plus the shop title, but not the head image; the views
	 * must already be injected.
	 */
	public void initPreferences() {
		userNameText.setText(preferences.getString("userName", ""));
		addressText.setText(preferences.getString("province", "") + preferences.getString("city", "")
				+ preferences.getString("county", "") + preferences.getString("address", ""));
		shopNameText.setText(preferences.getString("shopName", ""));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_me, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	@OnClick({ R.id.button13, R.id.button14, R.id.button15, R.id.button11, R.id.button12, R.id.newsRight })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button13:
			/*** 业绩排行 **/
			startActivity(new Intent(getActivity(), RankActivity.class));
			break;
		case R.id.button14:// 我的业绩
			startActivity(new Intent(getActivity(), PerformanceActivity.class));
			break;
		case R.id.button15:
			/** 支付账户设置 **/
			startActivity(new Intent(getActivity(), AccountsActivity.class));// 支付账户
			break;
		case R.id.button11:// 邀请伙伴
			startActivity(new Intent(getActivity(), InvitationActivity.class));
			break;
		case R.id.button12:// 设置
			startActivity(new Intent(getActivity(), SettingActivity.class));
			break;
		case R.id.newsRight:// 查看消费记录
			Intent intent = new Intent(getActivity(), PayRecordActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
