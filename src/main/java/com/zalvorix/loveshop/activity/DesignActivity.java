/*
 * Hosts three design fragments behind a three-tab top menu. The single-image fragment is shown
 * first, and the other two are created only when their tab is picked. Switching hides the current
 * fragment and adds or shows the chosen one, so each fragment keeps its state once created. A
 * small popup under the shop-switch area toggles the label between two options, and after each
 * pick it offers the other one.
 */
package com.zalvorix.loveshop.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.fragment.ListDesignFragment;
import com.zalvorix.loveshop.fragment.SingleDesignFragment;
import com.zalvorix.loveshop.fragment.UnityDesignFragment;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.UpdateHelper;
import com.zalvorix.loveshop.view.TopMenuView;
import com.zalvorix.loveshop.view.TopMenuView.onTopItemClickListener;
import com.zalvorix.loveshop.view.popwindow.TopPopWindow;
import com.zalvorix.loveshop.view.popwindow.TopPopWindow.OnPopItemClickListener;

public class DesignActivity extends BaseActivity implements onTopItemClickListener, OnPopItemClickListener {
	@ViewInject(R.id.txt_base_title)
	TextView titleView;
	@ViewInject(R.id.topmenu)
	TopMenuView menuView;
	@ViewInject(R.id.txt_shopswitch)
	TextView shopSwitchText;
	
	/**
	 * Tracks the visible fragment. showFragment hides it on every switch, so showDefaultFragment
	 * must set it before any tab click.
	 */
	Fragment currentFragment = null;
	SingleDesignFragment singleDesignFragment = null;
	ListDesignFragment listDesignFragment = null;
	UnityDesignFragment unityDesignFragment = null;
	
	TopPopWindow popWindow = null;
	
	private void initPreferences() {
		titleView.setVisibility(View.GONE);
		menuView.init(this, new String[]{"单图", "套图", "3D"});
		menuView.setVisibility(View.VISIBLE);
		menuView.setOnTopItemClickListener(this);
		
		showDefaultFragment();
	}
	
	private void showFragment(Fragment fragment) {
		// Picking the tab that is already visible does nothing.
		if (currentFragment != fragment) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// A fragment not yet in the container is added; one added earlier is only shown again,
			// keeping its views and state.
			if (!fragment.isAdded()) {
				transaction.hide(currentFragment).add(R.id.layout_design_container, fragment).commitAllowingStateLoss();
			} else {
				transaction.hide(currentFragment).show(fragment).commitAllowingStateLoss();
			}
			currentFragment = fragment;
		}
	}
	
	private void showDefaultFragment() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		singleDesignFragment  = new SingleDesignFragment();
		// Uses replace for the first fragment, since there is no current fragment to hide yet.
		transaction.replace(R.id.layout_design_container, singleDesignFragment);
		currentFragment = singleDesignFragment;
		transaction.commitAllowingStateLoss();
	}
	
	@OnClick({R.id.btn_base_goback, R.id.layout_shopswitch})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_base_goback:
			finish();
			break;
		case R.id.layout_shopswitch:
			if (popWindow == null) {
				// The popup is created once, 62 dp wide converted to pixels, and reused on later
				// taps.
				int dp2px = UpdateHelper.dp2px(this, 62.0F);
				popWindow = new TopPopWindow(this, dp2px, LayoutParams.WRAP_CONTENT, 0);
				popWindow.setText("系统");
			}
			popWindow.showPopupWindow(v);
			popWindow.setOnPopItemClickListener(this);
			break;
		default:
			break;
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design);
        ViewUtils.inject(this);
        initPreferences();
    }
	
	@Override
	public void onMenuViewClick(View v, int tabIndex, String tag) {
		switch (tabIndex) {
		case 0:
		{
			// Tab 0 normally reuses the fragment already created by showDefaultFragment.
			if (singleDesignFragment == null) 
				singleDesignFragment = new SingleDesignFragment();
			showFragment(singleDesignFragment);
			break;
		}
		case 1:
		{
			if (listDesignFragment == null)
				listDesignFragment = new ListDesignFragment();
			showFragment(listDesignFragment);
			break;
		}
		case 2:
		{
			if (unityDesignFragment == null)
				unityDesignFragment = new UnityDesignFragment();
			showFragment(unityDesignFragment);
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	public void onPopItemClick(View v, CharSequence text) {
		// Null or blank text is ignored.
		if (text == null || !StringUtils.isNotEmpty(text.toString())) return ;
		// The chosen option goes to the label and the popup switches to offer the other option, so
		// the two alternate.
		if ("本店".equals(text.toString())) {
			shopSwitchText.setText(text);
			popWindow.setText("系统");
		} else if ("系统".equals(text.toString())) {
			shopSwitchText.setText(text);
			popWindow.setText("本店");
		}
	}
}
