/*
 * Hosts the shop's three bottom tabs in one container and swaps them with fragment transactions.
 * onCreate sets the layout, binds the tab clicks through ViewUtils and shows the main tab with a
 * replace. Later tab clicks create each fragment on first use and pass it to switchFragment, which
 * hides the visible one and adds or shows the target, with currentFragment tracking which is on
 * screen. The back key either closes the main fragment's drawer or ends the activity. Destroying
 * the activity starts a background cleanup thread.
 */
package com.zalvorix.loveshop.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.fragment.MainFragment;
import com.zalvorix.loveshop.fragment.MoreFragment;
import com.zalvorix.loveshop.fragment.MyShopFragment;
import com.zalvorix.loveshop.util.UpdateHelper;

public class MainActivity extends BaseActivity implements View.OnClickListener {
	private FragmentManager fragmentManager3;
	private MainFragment mainFragment = null;
	private MyShopFragment myShopFragment = null;
	private MoreFragment moreFragment = null;
	private Fragment currentFragment = null;

	/**
	 * Does nothing when the target is already current. A fragment not yet attached is added to the
	 * container and an attached one is only shown, so each tab keeps its view state while hidden.
	 * Needs currentFragment to be set first, which showMainFragment does.
	 */
	private void switchFragment(Fragment targetFragment) {
		if (currentFragment != targetFragment) {
			FragmentTransaction transaction = fragmentManager3
					.beginTransaction();
			if (!targetFragment.isAdded()) {
				transaction.hide(currentFragment)
						.add(R.id.fragment_container, targetFragment)
						.commitAllowingStateLoss();
			} else {
				transaction.hide(currentFragment).show(targetFragment)
						.commitAllowingStateLoss();
			}
			currentFragment = targetFragment;
		}
	}

	private void initFragments() {
		fragmentManager3 = this.getSupportFragmentManager();
		showMainFragment();
	}

	/**
	 * Uses replace so the container starts with only this fragment. It also sets currentFragment,
	 * so the first switchFragment call has something to hide.
	 */
	private void showMainFragment() {
		FragmentTransaction transaction = fragmentManager3.beginTransaction();
		mainFragment = new MainFragment();
		transaction.replace(R.id.fragment_container, mainFragment);
		currentFragment = mainFragment;
		transaction.commitAllowingStateLoss();
	}

	private void runCleanup() {
		Thread cleanupThread = new Thread(new CleanupTask(this));
		cleanupThread.start();
	}

	/**
	 * Reloads the shop tab only if it has been opened at least once; before that there is nothing
	 * to refresh.
	 */
	public void refresh() {
		if (myShopFragment != null) {
			myShopFragment.initPreferences();
		}
	}

	@Override
	@OnClick({ R.id.main_bottom_main, R.id.main_bottom_shop,
			R.id.main_bottom_more })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_bottom_main:
			if (mainFragment == null) {
				mainFragment = new MainFragment();
			}
			switchFragment(mainFragment);
			break;
		case R.id.main_bottom_shop:
			if (myShopFragment == null) {
				myShopFragment = new MyShopFragment();
			}
			switchFragment(myShopFragment);
			break;
		case R.id.main_bottom_more:
			if (moreFragment == null) {
				moreFragment = new MoreFragment();
			}
			switchFragment(moreFragment);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		Log.i("info", "MainActivity===>onCreate");
		UpdateHelper.checkUpdate(this);
		// Binding must follow setContentView so the annotated tab views exist. initFragments must
		// come after it so fragmentManager3 is set before any tab click reaches switchFragment.
		ViewUtils.inject(this);
		initFragments();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Starts a new thread each time the activity is destroyed; the task runs after
		// super.onDestroy has returned.
		runCleanup();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("info", "onKeyDown");
		// After onCreate mainFragment is set, so back is handled here. An open drawer is closed
		// and the activity stays; otherwise the activity finishes. Returning true keeps the
		// default back handling from running as well.
		if (keyCode == KeyEvent.KEYCODE_BACK && mainFragment != null) {
			if (mainFragment.isDrawerOpened()) {
				Log.i("info", "关闭Drawer");
				mainFragment.closeDrawerIfOpen();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
