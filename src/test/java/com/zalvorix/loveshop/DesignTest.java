package com.zalvorix.loveshop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvorix.loveshop.activity.DesignActivity;
import com.zalvorix.loveshop.activity.MainActivity;
import com.zalvorix.loveshop.activity.NextActivity;
import com.zalvorix.loveshop.activity.SingleDesignDetailActivity;
import com.zalvorix.loveshop.activity.SwapZoomActivity;
import com.zalvorix.loveshop.view.PullToRefreshStaggeredGridView;
import com.zalvorix.loveshop.view.TopMenuView;
import com.zalvorix.loveshop.view.expand.ExpandTabView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Designs: single pictures, design sets, 3D scenes and their full-screen viewers. */
@RunWith(RobolectricTestRunner.class)
public class DesignTest {
	private Activity design;

	@Before
	public void setUp() throws Exception {
		TestSupport.signIn(TestSupport.server(), true);
	}

	/** The design screen opened by the home screen's "design" button, on the given tab (0 single, 1 sets, 2 3D). */
	private void openDesign(int tab) {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.designButton).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(DesignActivity.class.getName(), intent.getComponent().getClassName());
		design = Robolectric.buildActivity(DesignActivity.class, intent).setup().get();
		assertTrue(TestSupport.until(() -> grid().getAdapter() != null && grid().getChildCount() > 0));
		if (tab > 0) {
			((TopMenuView) design.findViewById(R.id.topmenu)).getChildAt(tab).performClick();
			TestSupport.idle(50);
		}
	}

	private <T extends View> T view(int id) {
		return visible(design.findViewById(R.id.layout_design_container), id);
	}

	/** The view with this id in the fragment on show. */
	@SuppressWarnings("unchecked")
	private static <T extends View> T visible(View root, int id) {
		ViewGroup container = (ViewGroup) root;
		for (int i = 0; i < container.getChildCount(); i++) {
			View found = container.getChildAt(i).findViewById(id);
			if (found != null && container.getChildAt(i).getVisibility() == View.VISIBLE) {
				return (T) found;
			}
		}
		return null;
	}

	private GridView grid() {
		return ((PullToRefreshStaggeredGridView) design.findViewById(R.id.pullToRefreshView)).getRefreshableView();
	}

	private ListView list() {
		return ((PullToRefreshListView) view(R.id.listview)).getRefreshableView();
	}

	private int sets() {
		return list().getAdapter() == null ? -1 : ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter().getCount();
	}

	/** Opens a filter tab and taps one of its choices. */
	private static void filter(View tabs, int tab, int choice) {
		((ExpandTabView) tabs).getChildAt(tab * 2).performClick();
		RelativeLayout panel = (RelativeLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		GridView choices = (GridView) panel.findViewById(R.id.grid_view);
		choices.getAdapter().getView(choice, null, choices).performClick();
	}

	/** A finger drag over the view from one height to another: a pull down or up. */
	static void drag(View v, float from, float to) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, to, 0));
	}

	/** Scrolls to the end (a list's last row is its refresh footer, which takes no selection) and pulls up. */
	static void pullUp(View refresh, android.widget.AbsListView list) {
		list.setSelection(list.getCount() - (list instanceof ListView ? 2 : 1));
		TestSupport.idle(200);
		drag(refresh, refresh.getHeight() * 0.8f, refresh.getHeight() * 0.1f);
	}

	private static List<String> unity() {
		List<String> sent = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			sent.add(item.msg);
		}
		return sent;
	}

	@Test
	public void singlePicturesPageAndFilterBySpaceAndStyle() {
		openDesign(0);
		assertEquals(12, grid().getAdapter().getCount());
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d == null || !d.isShowing());
		assertTrue(TestSupport.until(() -> ImageLoader.getInstance().getDiskCache()
				.get("http://img.example/images/picture/small/single_01.jpg").exists()));
		PullToRefreshStaggeredGridView refresh = (PullToRefreshStaggeredGridView) design.findViewById(R.id.pullToRefreshView);
		pullUp(refresh, grid());
		assertTrue(TestSupport.until(() -> grid().getAdapter().getCount() == 15));
		pullUp(refresh, grid());
		assertTrue(TestSupport.until(() -> "没有数据了".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(15, grid().getAdapter().getCount());
		grid().setSelection(0);
		TestSupport.idle(200);
		drag(refresh, refresh.getHeight() * 0.1f, refresh.getHeight() * 0.8f);
		assertTrue(TestSupport.until(() -> grid().getAdapter().getCount() == 12));

		ExpandTabView tabs = (ExpandTabView) design.findViewById(R.id.expandtab_view);
		filter(tabs, 0, 4);
		assertTrue(TestSupport.until(() -> design.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE));
		assertEquals("书房", tabs.getTitle(0));
		filter(tabs, 0, 1);
		assertTrue(TestSupport.until(() -> grid().getAdapter().getCount() == 7 && refresh.getVisibility() == View.VISIBLE));
		filter(tabs, 1, 1);
		assertTrue(TestSupport.until(() -> grid().getAdapter().getCount() == 4));
		assertEquals("中式", tabs.getTitle(1));
	}

	@Test
	public void tappedPictureOpensFullScreenPagerOfLoadedPictures() {
		openDesign(0);
		grid().performItemClick(grid().getChildAt(2), 2, 2);
		Intent intent = shadowOf(design).getNextStartedActivity();
		assertEquals(SingleDesignDetailActivity.class.getName(), intent.getComponent().getClassName());
		Activity detail = Robolectric.buildActivity(SingleDesignDetailActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) detail.findViewById(R.id.single_viewpager);
		assertEquals(12, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
		assertTrue(TestSupport.until(() -> ImageLoader.getInstance().getDiskCache()
				.get("http://media.shop.example/images/picture/single_03.jpg").exists()));
		detail.findViewById(R.id.page_close_btn).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void designSetsFilterPageAndOpenTheirPictures() {
		openDesign(1);
		assertTrue(TestSupport.until(() -> sets() == 8));
		assertTrue(TestSupport.until(() -> ImageLoader.getInstance().getDiskCache()
				.get("http://media.example/images/picture/set_01.jpg").exists()));
		// a filtered answer is cached under its own filters: the sets open again unfiltered
		filter(view(R.id.expandtab_view), 2, 3);
		assertTrue(TestSupport.until(() -> sets() == 3));
		openDesign(1);
		assertTrue(TestSupport.until(() -> sets() == 8));
		PullToRefreshListView refresh = (PullToRefreshListView) view(R.id.listview);
		pullUp(refresh, list());
		assertTrue(TestSupport.until(() -> sets() == 10));
		ExpandTabView tabs = view(R.id.expandtab_view);
		filter(tabs, 2, 3);
		assertTrue(TestSupport.until(() -> sets() == 3));
		filter(tabs, 1, 3);
		assertTrue(TestSupport.until(() -> sets() == 2));
		filter(tabs, 1, 5);
		assertTrue(TestSupport.until(() -> view(R.id.empty_layout).getVisibility() == View.VISIBLE));
		filter(tabs, 2, 0);
		assertTrue(TestSupport.until(() -> sets() == 1));
		filter(tabs, 0, 1);
		assertTrue(TestSupport.until(() -> view(R.id.empty_layout).getVisibility() == View.VISIBLE));
		filter(tabs, 1, 0);
		assertTrue(TestSupport.until(() -> sets() == 3));
		list().setSelection(1);
		TestSupport.idle(200);
		View row = list().getChildAt(1 - list().getFirstVisiblePosition());
		assertEquals("锦绣花园 35㎡ 1居室", ((TextView) row.findViewById(R.id.room_name)).getText().toString());
		assertEquals("【锦绣花园】中式", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());

		list().performItemClick(row, 1, 1);
		Intent intent = shadowOf(design).getNextStartedActivity();
		assertEquals(1, intent.getIntExtra("themeid", 0));
		Activity zoom = Robolectric.buildActivity(SwapZoomActivity.class, intent).setup().get();
		TextView count = (TextView) zoom.findViewById(R.id.zoom_count);
		assertTrue(TestSupport.until(() -> "1/3".equals(count.getText().toString())));
		assertTrue(((TextView) zoom.findViewById(R.id.popup_desc)).getText().toString().endsWith("锦绣花园客厅：简洁明亮的中式风格"));
		((ViewPager) zoom.findViewById(R.id.page_viewpager)).setCurrentItem(1);
		assertEquals("2/3", count.getText().toString());
		assertTrue(TestSupport.until(() -> ImageLoader.getInstance().getDiskCache()
				.get("http://shop.example/images/picture/setpic_1_1.jpg").exists()));
		Activity none = Robolectric.buildActivity(SwapZoomActivity.class,
				new Intent().putExtra("style", 4).putExtra("themeid", 4).putExtra("type", 1)).setup().get();
		assertTrue(TestSupport.until(() -> none.findViewById(R.id.list_empty).getVisibility() == View.VISIBLE));
	}

	@Test
	public void scenesEnterTheUnityWalkthrough() {
		openDesign(2);
		TextView indicator = view(R.id.pageIndicator);
		assertTrue(TestSupport.until(() -> "1/3".equals(indicator.getText().toString())));
		assertTrue(TestSupport.until(() -> ImageLoader.getInstance().getDiskCache()
				.get("http://media.example/images/picture/scene_01.jpg").exists()));
		ViewPager pager = view(R.id.viewPager);
		pager.setCurrentItem(1);
		assertEquals("2/3", indicator.getText().toString());
		view(R.id.enterLayout).performClick();
		Intent intent = shadowOf(design).getNextStartedActivity();
		assertEquals("32", intent.getStringExtra("apartID"));
		assertEquals("7", intent.getStringExtra("shopId"));

		NextActivity next = Robolectric.buildActivity(NextActivity.class, intent).setup().get();
		next.UnityRight("");
		next.UnityRight("");
		next.UnityLeft("");
		next.UnityLeft("");
		assertEquals(List.of("LoadingObj.SetID(7,32)", "ScenceManager.Restart(9,45)", "ScenceManager.Restart(7,32)",
				"ScenceManager.Restart(7,31)"), unity());
		next.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(next.isFinishing());
		NextActivity other = Robolectric.buildActivity(NextActivity.class, intent).setup().get();
		other.UnityExit("");
		assertTrue(other.isFinishing());
	}

	@Test
	public void shopSwitchSwapsTheLabel() {
		openDesign(0);
		design.findViewById(R.id.layout_shopswitch).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("系统", ((TextView) popup.findViewById(R.id.tv_one)).getText().toString());
		popup.findViewById(R.id.ll_one).performClick();
		assertEquals("系统", ((TextView) design.findViewById(R.id.txt_shopswitch)).getText().toString());
		assertEquals("本店", ((TextView) popup.findViewById(R.id.tv_one)).getText().toString());
	}

	@Test
	public void failedLoadsShowTheErrorViewAndReloadRetries() {
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			design = Robolectric.buildActivity(DesignActivity.class).setup().get();
			assertTrue(TestSupport.until(() -> design.findViewById(R.id.networkErrorLayout).getVisibility() == View.VISIBLE));
			Activity zoom = Robolectric.buildActivity(SwapZoomActivity.class,
					new Intent().putExtra("style", 1).putExtra("themeid", 1).putExtra("type", 1)).setup().get();
			assertTrue(TestSupport.until(() -> zoom.findViewById(R.id.list_error).getVisibility() == View.VISIBLE));
			System.setProperty("http.proxyPort", port);
			design.findViewById(R.id.reloadButton).performClick();
			assertTrue(TestSupport.until(() -> grid().getAdapter() != null && grid().getAdapter().getCount() == 12));
			assertEquals(View.GONE, design.findViewById(R.id.networkErrorLayout).getVisibility());
			// a later page fails too: the retry keeps the filter tabs it has and fills the grid again
			System.setProperty("http.proxyPort", "1");
			pullUp(design.findViewById(R.id.pullToRefreshView), grid());
			assertTrue(TestSupport.until(() -> design.findViewById(R.id.networkErrorLayout).getVisibility() == View.VISIBLE));
			System.setProperty("http.proxyPort", port);
			design.findViewById(R.id.reloadButton).performClick();
			assertTrue(TestSupport.until(() -> grid().getAdapter().getCount() > 12));
			assertEquals(View.GONE, design.findViewById(R.id.networkErrorLayout).getVisibility());
			zoom.findViewById(R.id.list_none_reload_btn).performClick();
			assertTrue(TestSupport.until(() -> "1/3".equals(((TextView) zoom.findViewById(R.id.zoom_count)).getText().toString())));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}
}
