package com.zalvorix.loveshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.zalvorix.loveshop.activity.GuideDesignActivity;
import com.zalvorix.loveshop.activity.GuideListActivity;
import com.zalvorix.loveshop.activity.GuidePhotosActivity;
import com.zalvorix.loveshop.activity.GuidePublishActivity;
import com.zalvorix.loveshop.fragment.MoreFragment;
import com.zalvorix.loveshop.model.Design;
import com.zalvorix.loveshop.model.ListDesign;
import com.zalvorix.loveshop.server.BackendServer;
import com.zalvorix.loveshop.view.picker.ArrayWheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {
	private BackendServer server;
	private String shopId;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
		shopId = TestSupport.signIn(server, true).get("id").getAsString();
	}

	/** A row of the cloud albums' table, as their screens store folders and uploads. */
	private int cloudFile(String type, String name, Object superiorId) {
		JsonObject row = new JsonObject();
		row.addProperty("shopId", shopId);
		row.addProperty("fileType", type);
		row.addProperty("fileName", name);
		row.addProperty("superiorId", String.valueOf(superiorId));
		row.addProperty("filePath", name);
		row.addProperty("smalFilePath", name);
		return server.store.insert("cloudFiles", row).get("id").getAsInt();
	}

	/** The extras the publish screen hands each picker. */
	private static Intent pickerIntent(Class<?> screen, int max, ArrayList<Design> photos, ArrayList<ListDesign> sets) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("selecteds", photos);
		intent.putExtra("listSelecteds", sets);
		intent.putExtra("key_max", max);
		return intent;
	}

	private static <T extends View> T view(Activity activity, int id) {
		return activity.findViewById(id);
	}

	private static AbsListView list(Activity activity, int id) {
		return (AbsListView) ((PullToRefreshAdapterViewBase<?>) activity.findViewById(id)).getRefreshableView();
	}

	/** Rows of a pull-to-refresh list without its loading header and footer. */
	private static int rows(AbsListView list) {
		return list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount()
				: list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** Taps the row at an adapter position, as laid out on screen. */
	private static void tap(AbsListView list, int position) {
		TestSupport.idle(20);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
	}

	@SuppressWarnings("unchecked")
	private static <T> ArrayList<T> result(Activity activity, String key) {
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		return (ArrayList<T>) shadowOf(activity).getResultIntent().getSerializableExtra(key);
	}

	@Test
	public void photosPickerShowsAlbumsAndReturnsCheckedPhotos() {
		int folder = cloudFile("folder", "客厅实景", -1);
		int first = cloudFile("jpg", "living_1.jpg", folder);
		cloudFile("jpg", "living_2.jpg", folder);
		cloudFile("jpg", "shop_door.jpg", -1);
		GuidePhotosActivity activity = Robolectric.buildActivity(GuidePhotosActivity.class,
				pickerIntent(GuidePhotosActivity.class, 10, new ArrayList<Design>(), new ArrayList<ListDesign>())).setup().get();
		AbsListView grid = list(activity, R.id.photo_grid);
		assertTrue(TestSupport.until(() -> rows(grid) == 3));

		view(activity, R.id.header_text).performClick();
		ListView albums = view(activity, R.id.design_list);
		assertTrue(TestSupport.until(() -> rows(albums) == 2));
		assertEquals(View.VISIBLE, view(activity, R.id.bottom_panel).getVisibility());
		tap(albums, 1);
		assertEquals("客厅实景", ((TextView) view(activity, R.id.header_text)).getText().toString());
		assertTrue(TestSupport.until(() -> rows(grid) == 2));

		tap(grid, 0);
		assertTrue(((CheckBox) grid.getChildAt(0).findViewById(R.id.design_item_is_designer)).isChecked());
		assertEquals("已选1/10", ((TextView) view(activity, R.id.selected_count_text)).getText().toString());
		view(activity, R.id.header_preference).performClick();
		List<Design> picked = result(activity, "list");
		assertEquals(1, picked.size());
		assertEquals(first, (int) picked.get(0).getImageId());
		assertEquals(1, (int) picked.get(0).getTypeFlag());
	}

	@Test
	public void photosPickerRefusesMoreThanTheMaximumWithTheSets() {
		cloudFile("jpg", "a.jpg", -1);
		cloudFile("jpg", "b.jpg", -1);
		ArrayList<ListDesign> sets = new ArrayList<ListDesign>();
		sets.add(new ListDesign(1, 1, "现代简约", "现代简约两居", "白色墙面配原木地板", "set_1.jpg"));
		GuidePhotosActivity activity = Robolectric.buildActivity(GuidePhotosActivity.class,
				pickerIntent(GuidePhotosActivity.class, 2, new ArrayList<Design>(), sets)).setup().get();
		AbsListView grid = list(activity, R.id.photo_grid);
		assertTrue(TestSupport.until(() -> rows(grid) == 2));
		tap(grid, 0);
		tap(grid, 1);
		assertEquals("最多只能选择2张", ShadowToast.getTextOfLatestToast());
		assertEquals("已选1/2", ((TextView) view(activity, R.id.selected_count_text)).getText().toString());
		// with no photos at all the empty panel shows
		server.store.delete("cloudFiles", r -> true);
		GuidePhotosActivity empty = Robolectric.buildActivity(GuidePhotosActivity.class).setup().get();
		assertTrue(TestSupport.until(() -> view(empty, R.id.empty_layout).getVisibility() == View.VISIBLE));
	}

	@Test
	public void listPickerFindsCommunityHouseTypeAndSets() {
		Intent intent = pickerIntent(GuideListActivity.class, 10, new ArrayList<Design>(), new ArrayList<ListDesign>());
		GuideListActivity activity = Robolectric.buildActivity(GuideListActivity.class, intent).setup().get();
		AbsListView communities = list(activity, R.id.list_view);
		assertTrue(TestSupport.until(() -> rows(communities) == 2));
		assertEquals("西湖区", ((TextView) view(activity, R.id.region)).getText().toString());

		((EditText) view(activity, R.id.search_edit)).setText("西溪");
		assertTrue(TestSupport.until(() -> rows(communities) == 1));
		tap(communities, 1);
		assertEquals("西溪花园", ((TextView) view(activity, R.id.region)).getText().toString());
		ViewGroup houseTypes = view(activity, R.id.house_type_container);
		assertTrue(TestSupport.until(() -> houseTypes.getChildCount() == 2));
		assertEquals("89㎡", ((TextView) houseTypes.getChildAt(0).findViewById(R.id.area_text)).getText().toString());
		houseTypes.getChildAt(0).performClick();
		ViewGroup designs = view(activity, R.id.design_container);
		assertTrue(TestSupport.until(() -> designs.getChildCount() == 2));
		assertEquals("【现代简约两居】现代简约", ((TextView) designs.getChildAt(0).findViewById(R.id.style_name_text)).getText().toString());
		assertEquals(View.VISIBLE, view(activity, R.id.scroll_panel).getVisibility());
		designs.getChildAt(0).performClick();
		assertTrue(((CheckBox) designs.getChildAt(0).findViewById(R.id.check_box)).isChecked());

		view(activity, R.id.confirm_text).performClick();
		List<ListDesign> sets = result(activity, "listSelecteds");
		assertEquals(1, sets.size());
		assertEquals(1, (int) sets.get(0).getThemetid());
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("communityId", 0));
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("apartmentId", 0));
	}

	@Test
	public void listPickerRegionAndMaximum() {
		ArrayList<Design> photos = new ArrayList<Design>();
		photos.add(new Design(1, 1, null, 0, null));
		Intent intent = pickerIntent(GuideListActivity.class, 1, photos, new ArrayList<ListDesign>());
		intent.putExtra("communityId", 3);
		GuideListActivity activity = Robolectric.buildActivity(GuideListActivity.class, intent).setup().get();
		AbsListView communities = list(activity, R.id.list_view);
		assertTrue(TestSupport.until(() -> rows(communities) == 2));

		view(activity, R.id.region).performClick();
		((ArrayWheelView) ShadowDialog.getLatestDialog().findViewById(R.id.city_county)).setCurrentItem(0);
		ShadowDialog.getLatestDialog().findViewById(R.id.city_ok).performClick();
		assertEquals("上城区", ((TextView) view(activity, R.id.region)).getText().toString());
		assertTrue(TestSupport.until(() -> rows(communities) == 1));
		assertEquals("杭州", PreferenceManager.getDefaultSharedPreferences(activity).getString("city", ""));

		// the community passed in keeps the photo brought in, which fills the maximum of 1
		tap(communities, 1);
		ViewGroup houseTypes = view(activity, R.id.house_type_container);
		assertTrue(TestSupport.until(() -> houseTypes.getChildCount() == 1));
		houseTypes.getChildAt(0).performClick();
		ViewGroup designs = view(activity, R.id.design_container);
		assertTrue(TestSupport.until(() -> designs.getChildCount() == 1));
		designs.getChildAt(0).performClick();
		assertEquals("最多只能选择1个效果图", ShadowToast.getTextOfLatestToast());
		assertEquals(false, ((CheckBox) designs.getChildAt(0).findViewById(R.id.check_box)).isChecked());
	}

	@Test
	public void listPickerPagesAddToTheCommunities() {
		for (int i = 0; i < 7; i++) {
			JsonObject community = server.store.find("communities", "id", "1").deepCopy();
			community.remove("id");
			community.addProperty("communityname", "西溪花园" + i + "期");
			server.store.insert("communities", community);
		}
		GuideListActivity activity = Robolectric.buildActivity(GuideListActivity.class,
				pickerIntent(GuideListActivity.class, 1, new ArrayList<Design>(), new ArrayList<ListDesign>())).setup().get();
		AbsListView communities = list(activity, R.id.list_view);
		assertTrue(TestSupport.until(() -> rows(communities) == 8));
		DesignTest.pullUp(view(activity, R.id.list_view), communities);
		assertTrue(TestSupport.until(() -> rows(communities) == 9));

		view(activity, R.id.region).performClick();
		((ArrayWheelView) ShadowDialog.getLatestDialog().findViewById(R.id.city_county)).setCurrentItem(0);
		ShadowDialog.getLatestDialog().findViewById(R.id.city_ok).performClick();
		assertTrue(TestSupport.until(() -> rows(communities) == 1));
	}

	@Test
	public void designPickerFiltersByRegionAndStyle() {
		GuideDesignActivity activity = Robolectric.buildActivity(GuideDesignActivity.class,
				pickerIntent(GuideDesignActivity.class, 10, new ArrayList<Design>(), new ArrayList<ListDesign>())).setup().get();
		AbsListView grid = list(activity, R.id.gvSinglePic_select);
		assertTrue(TestSupport.until(() -> rows(grid) == 6));
		// pulling up finds no next page; pulling down asks the server again
		View refresh = view(activity, R.id.gvSinglePic_select);
		DesignTest.pullUp(refresh, grid);
		assertTrue(TestSupport.until(() -> "没有数据了".equals(ShadowToast.getTextOfLatestToast())));
		server.store.delete("singleDesigns", r -> r.get("id").getAsInt() == 6);
		grid.setSelection(0);
		TestSupport.idle(200);
		DesignTest.drag(refresh, refresh.getHeight() * 0.1f, refresh.getHeight() * 0.8f);
		assertTrue(TestSupport.until(() -> rows(grid) == 5));

		view(activity, R.id.ll_city_picker).performClick();
		((ArrayWheelView) ShadowDialog.getLatestDialog().findViewById(R.id.city_province)).setCurrentItem(10);
		((ArrayWheelView) ShadowDialog.getLatestDialog().findViewById(R.id.city_county)).setCurrentItem(4);
		ShadowDialog.getLatestDialog().findViewById(R.id.city_ok).performClick();
		assertEquals("西湖区", ((TextView) view(activity, R.id.cityPicker)).getText().toString());
		assertTrue(TestSupport.until(() -> rows(grid) == 3));

		ToggleButton styleTab = (ToggleButton) ((ViewGroup) view(activity, R.id.expandtab_view)).getChildAt(0);
		styleTab.performClick();
		GridView styles = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.grid_view);
		styles.getAdapter().getView(2, null, styles).performClick();
		assertEquals("现代", styleTab.getText().toString());
		assertTrue(TestSupport.until(() -> rows(grid) == 2));

		tap(grid, 0);
		assertTrue(((CheckBox) grid.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
		view(activity, R.id.tvReplay).performClick();
		List<Design> picked = result(activity, "list");
		assertEquals(1, picked.size());
		assertEquals(202, (int) picked.get(0).getImageId());
		assertEquals(0, (int) picked.get(0).getTypeFlag());
	}

	@Test
	public void designPickerRefusesMoreThanTheMaximum() {
		ArrayList<ListDesign> sets = new ArrayList<ListDesign>();
		sets.add(new ListDesign(1, 1, "现代简约", "现代简约两居", "白色墙面配原木地板", "set_1.jpg"));
		GuideDesignActivity activity = Robolectric.buildActivity(GuideDesignActivity.class,
				pickerIntent(GuideDesignActivity.class, 1, new ArrayList<Design>(), sets)).setup().get();
		AbsListView grid = list(activity, R.id.gvSinglePic_select);
		assertTrue(TestSupport.until(() -> rows(grid) == 6));
		tap(grid, 0);
		assertEquals("最多只能选择1张", ShadowToast.getTextOfLatestToast());
		assertEquals(false, ((CheckBox) grid.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
		assertEquals(View.GONE, view(activity, R.id.tvReplay).getVisibility());
	}

	/** Taps a menu button of the publish screen and builds the picker it starts. */
	private static <T extends Activity> T pick(GuidePublishActivity publish, int button, Class<T> picker) {
		view(publish, button).performClick();
		ShadowActivity.IntentForResult started = shadowOf(publish).getNextStartedActivityForResult();
		assertEquals(picker.getName(), started.intent.getComponent().getClassName());
		return Robolectric.buildActivity(picker, started.intent).setup().get();
	}

	/** Hands the picker's answer back to the publish screen, as the system does when it closes. */
	private static void back(GuidePublishActivity publish, Activity picker, int button) {
		view(picker, button).performClick();
		Intent started = new Intent(publish, picker.getClass());
		shadowOf(publish).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	@Test
	public void publishSendsTheGuideWithPicksOfTheThreePickers() {
		int photo = cloudFile("jpg", "door.jpg", cloudFile("folder", "门店", -1));
		// the More tab's "智能导购" (its host, MainActivity, stands in as a plain FragmentActivity)
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MoreFragment()).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		host.findViewById(R.id.button1).performClick();
		GuidePublishActivity publish = Robolectric.buildActivity(GuidePublishActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		Spinner words = view(publish, R.id.welcome_spinner);
		assertTrue(TestSupport.until(() -> words.getAdapter() != null && words.getAdapter().getCount() == 3));

		// the floating menu closes (its buttons hidden at the end) and opens again
		ImageView menu = view(publish, R.id.float_1);
		menu.performClick();
		assertTrue(TestSupport.until(() -> view(publish, R.id.float_2).getVisibility() == View.GONE));
		assertEquals(45f, menu.getRotation(), 0.1f);
		menu.performClick();
		assertTrue(TestSupport.until(() -> view(publish, R.id.float_4).getVisibility() == View.VISIBLE && menu.getRotation() == 0f));

		view(publish, R.id.head_right_text).performClick();
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		((EditText) view(publish, R.id.spinner_name_edit)).setText("李女士");
		view(publish, R.id.head_right_text).performClick();
		assertEquals("请上传产品图片", ShadowToast.getTextOfLatestToast());

		GuideListActivity sets = pick(publish, R.id.float_3, GuideListActivity.class);
		assertTrue(TestSupport.until(() -> rows(list(sets, R.id.list_view)) == 2));
		tap(list(sets, R.id.list_view), 1);
		ViewGroup houseTypes = view(sets, R.id.house_type_container);
		assertTrue(TestSupport.until(() -> houseTypes.getChildCount() == 2));
		houseTypes.getChildAt(0).performClick();
		ViewGroup designs = view(sets, R.id.design_container);
		assertTrue(TestSupport.until(() -> designs.getChildCount() == 2));
		designs.getChildAt(0).performClick();
		back(publish, sets, R.id.confirm_text);

		GuidePhotosActivity photos = pick(publish, R.id.float_2, GuidePhotosActivity.class);
		assertTrue(TestSupport.until(() -> rows(list(photos, R.id.photo_grid)) == 1));
		tap(list(photos, R.id.photo_grid), 0);
		back(publish, photos, R.id.header_preference);

		GuideDesignActivity singles = pick(publish, R.id.float_4, GuideDesignActivity.class);
		assertTrue(TestSupport.until(() -> rows(list(singles, R.id.gvSinglePic_select)) == 6));
		tap(list(singles, R.id.gvSinglePic_select), 0);
		tap(list(singles, R.id.gvSinglePic_select), 1);
		back(publish, singles, R.id.tvReplay);

		// the grid shows photos and single designs, then the set; a tap asks and removes one
		AbsListView grid = list(publish, R.id.spinner_grid);
		assertEquals(4, rows(grid));
		tap(grid, 2);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_layout).performClick();
		assertEquals(3, rows(grid));

		// the real spinner picks in its layout pass, which hands the listener the chosen row
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		words.setSelection(1);
		TestSupport.idle(50);
		System.clearProperty("robolectric.useRealSpinnerSelection");
		((EditText) view(publish, R.id.spinner_content_edit)).setText("客厅和卧室的方案");
		view(publish, R.id.guide_ms_radio).performClick();
		TestSupport.idle(50);
		view(publish, R.id.head_right_text).performClick();
		assertTrue(TestSupport.until(publish::isFinishing));
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		JsonObject guide = server.store.table("smartGuides").get(0);
		assertEquals("李女士", guide.get("customerName").getAsString());
		assertEquals("女士", guide.get("sex").getAsString());
		assertEquals(words.getAdapter().getItem(1), guide.get("title").getAsString());
		assertEquals("客厅和卧室的方案", guide.get("content").getAsString());
		assertEquals(1, guide.get("communityId").getAsInt());
		assertEquals(1, guide.get("apartmentId").getAsInt());
		assertEquals("[{\"typeFlag\":1,\"imageId\":" + photo + "},{\"typeFlag\":0,\"imageId\":201}]", guide.get("image").toString());
		assertEquals("[{\"style\":1,\"themetid\":1}]", guide.get("setEffect").toString());
	}
}
