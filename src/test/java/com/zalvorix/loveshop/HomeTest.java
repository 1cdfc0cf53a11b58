package com.zalvorix.loveshop;

import static com.zalvorix.loveshop.ProfileTest.classOf;
import static com.zalvorix.loveshop.TestSupport.click;
import static com.zalvorix.loveshop.ProfileTest.next;
import static com.zalvorix.loveshop.ProfileTest.prefs;
import static com.zalvorix.loveshop.ProfileTest.press;
import static com.zalvorix.loveshop.TestSupport.text;
import static com.zalvorix.loveshop.ProfileTest.toasted;
import static com.zalvorix.loveshop.ProfileTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvorix.loveshop.activity.*;
import com.zalvorix.loveshop.fragment.MoreFragment;
import com.zalvorix.loveshop.fragment.MyShopFragment;
import com.zalvorix.loveshop.server.BackendServer;
import com.zalvorix.loveshop.server.Store;
import com.zalvorix.loveshop.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Home, drawer, tabs, shop switching and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/** A second shop of the signed-in user. */
	static JsonObject addShop(BackendServer server, JsonObject first, String name, boolean paid) {
		JsonObject shop = first.deepCopy();
		shop.remove("id");
		shop.remove("paidUntil");
		shop.addProperty("name", name);
		shop.addProperty("address", name + "路8号");
		server.store.insert("shops", shop);
		if (paid) {
			server.makeShopPaid(shop.get("id").getAsInt(), 1);
		}
		return shop;
	}

	static String tabText(MainActivity main, Class<?> tab, int id) {
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (tab.isInstance(fragment)) {
				return ((TextView) fragment.getView().findViewById(id)).getText().toString();
			}
		}
		return null;
	}

	/** Runs the drawer's slide (no frames are drawn here, so its scroll is stepped by hand). */
	static boolean settled(DrawerLayout drawer, boolean open) {
		return TestSupport.until(() -> {
			drawer.computeScroll();
			return drawer.isDrawerOpen(Gravity.LEFT) == open;
		});
	}

	/** The screen a button started, which must open. */
	static void opens(Activity from, Class<?> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen, classOf(intent));
		Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup();
	}

	static int placeholderRes(Activity main) {
		ImageView placeholder = (ImageView) main.findViewById(R.id.placeholderImage);
		return placeholder.getVisibility() != View.VISIBLE ? 0 : shadowOf(placeholder.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void tabsBackAndButtonsOpenTheirScreens() throws Exception {
		BackendServer server = TestSupport.server();
		JsonObject shop = TestSupport.signIn(server, true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.idle(300);
		// the avatar Setting saved earlier
		File dir = new File(FileUtils.buildStoragePath(main, 2, "image"));
		dir.mkdirs();
		FileOutputStream head = new FileOutputStream(new File(dir, "SHOP_head" + shop.get("userId").getAsString() + ".jpg"));
		Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, head);
		head.close();
		int[] homeIds = { R.id.titleLeft, R.id.button4, R.id.designButton, R.id.employeeButton, R.id.messageButton };
		Class<?>[] home = { CustomListActivity.class, BuildingListActivity.class, DesignActivity.class, EmployeeActivity.class,
				MessageActivity.class };
		for (int i = 0; i < homeIds.length; i++) {
			click(main, homeIds[i]);
			opens(main, home[i]);
		}
		click(main, R.id.main_bottom_shop);
		TestSupport.idle(100);
		assertEquals("测试门店", tabText(main, MyShopFragment.class, R.id.titleText));
		assertEquals("王店长", tabText(main, MyShopFragment.class, R.id.userNameText));
		assertEquals("浙江省杭州市西湖区文三路1号", tabText(main, MyShopFragment.class, R.id.addressText));
		assertNotNull(((ImageView) main.findViewById(R.id.headImage)).getDrawable());
		// the buttons whose screens' own tests do not open them from this tab
		int[] meIds = { R.id.button11, R.id.button12, R.id.newsRight };
		Class<?>[] me = { InvitationActivity.class, SettingActivity.class, PayRecordActivity.class };
		for (int i = 0; i < meIds.length; i++) {
			click(main, meIds[i]);
			opens(main, me[i]);
		}
		click(main, R.id.main_bottom_more);
		TestSupport.idle(100);
		assertEquals("更多", tabText(main, MoreFragment.class, R.id.titleText));
		int[] moreIds = { R.id.button2, R.id.button3, R.id.button5, R.id.button7 };
		Class<?>[] more = { CloudListTwoActivity.class, MyTaskListActivity.class, TaskManageListActivity.class,
				CustomOrderActivity.class };
		for (int i = 0; i < moreIds.length; i++) {
			click(main, moreIds[i]);
			opens(main, more[i]);
		}
		click(main, R.id.main_bottom_main);
		TestSupport.idle(100);
		// back closes the open drawer first, then leaves
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawerLayout);
		click(main, R.id.menuButton);
		assertTrue(settled(drawer, true));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(settled(drawer, false));
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void homeShowsBannerShopsAndItsEmptyAndFailedStates() throws Exception {
		BackendServer server = TestSupport.server();
		JsonObject shop = TestSupport.signIn(server, true);
		addShop(server, shop, "二号店", false);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View swap = main.findViewById(R.id.swapView);
		assertTrue(TestSupport.until(() -> swap.findViewById(R.id.word_unity_tv) != null));
		assertEquals("1/3", ((TextView) swap.findViewById(R.id.word_unity_tv)).getText().toString());
		assertEquals("三室两厅现代简约", ((TextView) swap.findViewById(R.id.word_tv)).getText().toString());
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.listView)).getRefreshableView();
		assertTrue(TestSupport.until(() -> list.getCount() == 2 + list.getHeaderViewsCount() + list.getFooterViewsCount()));
		TextView second = (TextView) list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list)
				.findViewById(R.id.league_item_name);
		assertEquals("二号店", second.getText().toString());

		// no banner items: the default picture
		server.store.delete("banners", row -> true);
		MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(TestSupport.until(() -> placeholderRes(empty) == R.drawable.app_default_ad));

		// the request fails: tap-to-retry, which loads again once the server answers
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		MainActivity failed = Robolectric.buildActivity(MainActivity.class).setup().get();
		try {
			assertTrue(TestSupport.until(() -> placeholderRes(failed) == R.drawable.load_nodata));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		click(failed, R.id.placeholderImage);
		assertTrue(TestSupport.until(() -> placeholderRes(failed) == R.drawable.app_default_ad));
	}

	@Test
	public void homeIsRebuiltAfterRecreation() throws Exception {
		TestSupport.signIn(TestSupport.server(), true);
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		ListView list = ((PullToRefreshListView) c.get().findViewById(R.id.listView)).getRefreshableView();
		assertTrue(TestSupport.until(() -> list.getCount() == 1 + list.getHeaderViewsCount() + list.getFooterViewsCount()));
		c.recreate();
		TestSupport.idle(200);
		assertNotNull(c.get().findViewById(R.id.listView));
	}

	@Test
	public void drawerSwitchesShopAndAddsOne() throws Exception {
		BackendServer server = TestSupport.server();
		JsonObject shop = TestSupport.signIn(server, true);
		JsonObject other = addShop(server, shop, "二号店", true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.listView)).getRefreshableView();
		assertTrue(TestSupport.until(() -> list.getCount() == 2 + list.getHeaderViewsCount() + list.getFooterViewsCount()));
		click(main, R.id.main_bottom_shop);
		click(main, R.id.main_bottom_main);
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawerLayout);
		click(main, R.id.menuButton);
		assertTrue(settled(drawer, true));
		int position = list.getHeaderViewsCount() + 1;
		list.performItemClick(list.getChildAt(position), position, position);
		assertTrue(TestSupport.until(() -> other.get("id").getAsString().equals(prefs().getString("shopId", ""))));
		assertEquals("二号店", prefs().getString("shopName", ""));
		assertEquals("二号店路8号", prefs().getString("address", ""));
		assertEquals(other.get("id").getAsInt(), server.store.find("users", "id", shop.get("userId")).get("shopId").getAsInt());
		assertTrue(settled(drawer, false));
		assertEquals("二号店", tabText(main, MyShopFragment.class, R.id.titleText));

		// a shop the server no longer has for this user is refused
		server.store.delete("shops", row -> Store.same(row, "id", shop.get("id").getAsInt()));
		list.performItemClick(list.getChildAt(1), list.getHeaderViewsCount(), 0);
		assertTrue(toasted("请检查您的网络"));

		click(main, R.id.addShopLayout);
		Intent add = shadowOf(main).getNextStartedActivity();
		assertEquals(AddShopActivity.class, classOf(add));
		assertEquals(1, add.getIntExtra("type", 0));
	}

	@Test
	public void renewalSwitchListsOtherShops() throws Exception {
		BackendServer server = TestSupport.server();
		JsonObject shop = TestSupport.signIn(server, false);
		// the shop in use, as the server keeps it from the last home load
		server.store.find("users", "id", shop.get("userId")).addProperty("shopId", shop.get("id").getAsInt());
		ChageShopActivity lone = Robolectric.buildActivity(ChageShopActivity.class).setup().get();
		assertTrue(TestSupport.until(() -> lone.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE));

		addShop(server, shop, "欠费店", false);
		JsonObject paid = addShop(server, shop, "续费店", true);
		ChageShopActivity change = Robolectric.buildActivity(ChageShopActivity.class).setup().get();
		ListView list = (ListView) change.findViewById(R.id.list_item);
		assertTrue(TestSupport.until(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 2));
		assertEquals("切换门店", ((TextView) change.findViewById(R.id.txt_item)).getText().toString());
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.menu_item_is_due).getVisibility());
		assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.menu_item_is_due).getVisibility());

		// an overdue shop becomes the session's shop and returns to the renewal screen
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(TestSupport.until(change::isFinishing));
		assertEquals("欠费店", prefs().getString("shopName", ""));
		assertNull(shadowOf(change).getNextStartedActivity());

		// a paid one opens home
		ChageShopActivity again = Robolectric.buildActivity(ChageShopActivity.class).setup().get();
		ListView list2 = (ListView) again.findViewById(R.id.list_item);
		assertTrue(TestSupport.until(() -> list2.getChildCount() == 2));
		list2.performItemClick(list2.getChildAt(1), 1, 1);
		assertTrue(TestSupport.until(again::isFinishing));
		assertEquals(paid.get("id").getAsString(), prefs().getString("shopId", ""));
		assertEquals(MainActivity.class, next(again));
	}

	@Test
	public void settingShowsProfileOpensEditorsAndLogsOut() throws Exception {
		TestSupport.signIn(TestSupport.server(), true);
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals("设置", text(setting, R.id.title_text));
		assertEquals("王店长", text(setting, R.id.user_name_view));
		assertEquals("13812345678", text(setting, R.id.contact_view));
		assertEquals("浙江省杭州市西湖区文三路1号", text(setting, R.id.address_view));
		int[] rows = { R.id.user_name_layout, R.id.contact_layout, R.id.address_layout, R.id.password_layout };
		Class<?>[] editors = { EditNameActivity.class, EditPhoneActivity.class, EditAddressActivity.class, EditPwdActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(setting, rows[i]);
			assertEquals(editors[i], next(setting));
		}
		click(setting, R.id.exit_btn);
		Intent login = shadowOf(setting).getNextStartedActivity();
		assertEquals(LoginActivity.class, classOf(login));
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
		assertTrue(prefs().getAll().isEmpty());
	}

	@Test
	public void avatarFromAlbumOrCameraIsSavedAndUploaded() throws Exception {
		BackendServer server = TestSupport.server();
		JsonObject user = user(server, TestSupport.signIn(server, true));
		String head = "SHOP_head" + user.get("id").getAsString() + ".jpg";
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(setting);
		Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);

		// album: the picked picture is written to the avatar file
		click(setting, R.id.head_image);
		press(AlertDialog.BUTTON_POSITIVE);
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals(3, pick.requestCode);
		Uri out = pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		FileOutputStream file = new FileOutputStream(out.getPath());
		photo.compress(Bitmap.CompressFormat.JPEG, 90, file);
		file.close();
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, null);
		assertTrue(TestSupport.until(() -> user.has("head") && server.store.files.containsKey(head)));
		assertNotNull(((ImageView) setting.findViewById(R.id.head_image)).getDrawable());

		// camera: the photo is cropped, then sent
		server.store.files.clear();
		click(setting, R.id.head_image);
		press(AlertDialog.BUTTON_NEGATIVE);
		ShadowActivity.IntentForResult take = shadow.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.getAction());
		shadow.receiveResult(take.intent, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertTrue(TestSupport.until(() -> server.store.files.containsKey(head)));

		// no answer: the upload failure is shown
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
			assertTrue(toasted("请检查您的网络,头像上传失败"));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}
}
