package com.zalvorix.loveshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.zalvorix.loveshop.activity.GuideDesignActivity;
import com.zalvorix.loveshop.activity.GuideListActivity;
import com.zalvorix.loveshop.activity.GuidePhotosActivity;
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
	static Intent pickerIntent(Class<?> screen, int max, ArrayList<Design> photos, ArrayList<ListDesign> sets) {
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
	static void tap(AbsListView list, int position) {
		TestSupport.idle(20);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
	}

	@SuppressWarnings("unchecked")
	static <T> ArrayList<T> result(Activity activity, String key) {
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
		assertEquals("1/10", ((TextView) view(activity, R.id.selected_count_text)).getText().toString());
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
		sets.add(new ListDesign(11, 1, "中式", "西溪花园", "A户型 中式雅居", "houseset_11.jpg"));
		GuidePhotosActivity activity = Robolectric.buildActivity(GuidePhotosActivity.class,
				pickerIntent(GuidePhotosActivity.class, 2, new ArrayList<Design>(), sets)).setup().get();
		AbsListView grid = list(activity, R.id.photo_grid);
		assertTrue(TestSupport.until(() -> rows(grid) == 2));
		tap(grid, 0);
		tap(grid, 1);
		assertEquals("最多只能选择2张", ShadowToast.getTextOfLatestToast());
		assertEquals("1/2", ((TextView) view(activity, R.id.selected_count_text)).getText().toString());
		// with no photos at all the empty panel shows
		server.store.delete("cloudFiles", r -> true);
		activity = Robolectric.buildActivity(GuidePhotosActivity.class).setup().get();
		Activity empty = activity;
		assertTrue(TestSupport.until(() -> view(empty, R.id.empty_layout).getVisibility() == View.VISIBLE));
	}

	@Test
	public void listPickerFindsCommunityHouseTypeAndSets() {
		Intent intent = pickerIntent(GuideListActivity.class, 10, new ArrayList<Design>(), new ArrayList<ListDesign>());
		GuideListActivity activity = Robolectric.buildActivity(GuideListActivity.class, intent).setup().get();
		AbsListView communities = list(activity, R.id.list_view);
		assertTrue(TestSupport.until(() -> rows(communities) == 3));
		assertEquals("西湖区", ((TextView) view(activity, R.id.region)).getText().toString());

		((EditText) view(activity, R.id.search_edit)).setText("翠苑");
		assertTrue(TestSupport.until(() -> rows(communities) == 1));
		tap(communities, 1);
		assertEquals("翠苑新村", ((TextView) view(activity, R.id.region)).getText().toString());
		ViewGroup houseTypes = view(activity, R.id.house_type_container);
		assertTrue(TestSupport.until(() -> houseTypes.getChildCount() == 1));
		assertEquals("55㎡", ((TextView) houseTypes.getChildAt(0).findViewById(R.id.area_text)).getText().toString());
		houseTypes.getChildAt(0).performClick();
		ViewGroup designs = view(activity, R.id.design_container);
		assertTrue(TestSupport.until(() -> designs.getChildCount() == 1));
		assertEquals(View.VISIBLE, view(activity, R.id.scroll_panel).getVisibility());
		designs.getChildAt(0).performClick();
		assertTrue(((CheckBox) designs.getChildAt(0).findViewById(R.id.check_box)).isChecked());

		view(activity, R.id.confirm_text).performClick();
		List<ListDesign> sets = result(activity, "listSelecteds");
		assertEquals(1, sets.size());
		assertEquals(15, (int) sets.get(0).getThemetid());
		assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("communityId", 0));
		assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("apartmentId", 0));
	}

	@Test
	public void listPickerRegionAndMaximum() {
		ArrayList<Design> photos = new ArrayList<Design>();
		photos.add(new Design(1, 1, null, 0, null));
		Intent intent = pickerIntent(GuideListActivity.class, 1, photos, new ArrayList<ListDesign>());
		intent.putExtra("communityId", 4);
		GuideListActivity activity = Robolectric.buildActivity(GuideListActivity.class, intent).setup().get();
		AbsListView communities = list(activity, R.id.list_view);
		assertTrue(TestSupport.until(() -> rows(communities) == 3));

		view(activity, R.id.region).performClick();
		((ArrayWheelView) ShadowDialog.getLatestDialog().findViewById(R.id.city_county)).setCurrentItem(3);
		ShadowDialog.getLatestDialog().findViewById(R.id.city_ok).performClick();
		assertEquals("滨江区", ((TextView) view(activity, R.id.region)).getText().toString());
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
	public void designPickerFiltersByRegionAndStyle() {
		GuideDesignActivity activity = Robolectric.buildActivity(GuideDesignActivity.class,
				pickerIntent(GuideDesignActivity.class, 10, new ArrayList<Design>(), new ArrayList<ListDesign>())).setup().get();
		AbsListView grid = list(activity, R.id.gvSinglePic_select);
		assertTrue(TestSupport.until(() -> rows(grid) == 6));

		view(activity, R.id.ll_city_picker).performClick();
		((ArrayWheelView) ShadowDialog.getLatestDialog().findViewById(R.id.city_province)).setCurrentItem(2);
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
		sets.add(new ListDesign(11, 1, "中式", "西溪花园", "A户型 中式雅居", "houseset_11.jpg"));
		GuideDesignActivity activity = Robolectric.buildActivity(GuideDesignActivity.class,
				pickerIntent(GuideDesignActivity.class, 1, new ArrayList<Design>(), sets)).setup().get();
		AbsListView grid = list(activity, R.id.gvSinglePic_select);
		assertTrue(TestSupport.until(() -> rows(grid) == 6));
		tap(grid, 0);
		assertEquals("最多只能选择1张", ShadowToast.getTextOfLatestToast());
		assertEquals(false, ((CheckBox) grid.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
		assertEquals(View.GONE, view(activity, R.id.tvReplay).getVisibility());
	}
}
