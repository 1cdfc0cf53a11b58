package com.zalvorix.loveshop;

import static org.junit.Assert.assertEquals;
import static com.zalvorix.loveshop.TestSupport.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvorix.loveshop.activity.AddCustomActivity;
import com.zalvorix.loveshop.activity.AddCustomNextActivity;
import com.zalvorix.loveshop.activity.BindCardActivity;
import com.zalvorix.loveshop.activity.BuildingDetailActivity;
import com.zalvorix.loveshop.activity.BuildingListActivity;
import com.zalvorix.loveshop.activity.ChooseAreaActivity;
import com.zalvorix.loveshop.activity.CustomDetailActivity;
import com.zalvorix.loveshop.activity.CustomListActivity;
import com.zalvorix.loveshop.activity.CustomOrderActivity;
import com.zalvorix.loveshop.activity.DynamicFollowAcitivity;
import com.zalvorix.loveshop.activity.HouseTypeSwapActivity;
import com.zalvorix.loveshop.server.BackendServer;
import com.zalvorix.loveshop.view.picker.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

/** Customers, follow-ups, cards, orders, buildings. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {

	@Test
	public void customersArePagedSearchedFilteredAndOpened() throws Exception {
		BackendServer s = TestSupport.server();
		JsonObject shop = TestSupport.signIn(s, true);
		for (int i = 1; i <= 11; i++) {
			customer(s, shop, "客户" + i, "137000000" + (10 + i));
		}
		JsonObject zhang = customer(s, shop, "张先生", "13700000099");
		zhang.addProperty("decoProgress", 2);
		zhang.addProperty("source", 1);
		zhang.addProperty("communicate", 5);
		CustomListActivity a = Robolectric.buildActivity(CustomListActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.customlist)).getRefreshableView();
		assertTrue(TestSupport.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10 + 2));
		assertTrue(text(a, R.id.hintText).startsWith("[12"));
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("张先生", text(first, R.id.user_name));
		assertEquals("浙江省杭州市西湖区西溪花园", text(first, R.id.Address));
		assertEquals("约好到店", text(first, R.id.found_about));
		a.onPullUpToRefresh(null);
		assertTrue(TestSupport.until(() -> list.getAdapter().getCount() == 12 + 2));
		a.onPullDownToRefresh(null);
		assertTrue(TestSupport.until(() -> list.getAdapter().getCount() == 10 + 2));
		type(a, R.id.searchEdit, "张");
		list.scrollListBy(400);
		type(a, R.id.searchEdit, "客户1");
		TestSupport.idle(1000);
		assertEquals("客客客", names(list));

		type(a, R.id.searchEdit, "张");
		assertTrue(TestSupport.until(() -> list.getAdapter().getCount() == 1 + 2));
		type(a, R.id.searchEdit, "王");
		assertTrue(TestSupport.until(() -> a.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE));
		offline(s, () -> {
			type(a, R.id.searchEdit, "");
			assertTrue(TestSupport.until(() -> a.findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE));
		});
		click(a, R.id.retryButton);
		assertTrue(TestSupport.until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 10 + 2));

		// the filter popup: progress 水电阶段, then source 日常 as well; a second tap clears a choice
		click(a, R.id.searchButton);
		assertTrue(popup().isShowing());
		tapFilter(a, R.id.decoProgress, 1);
		assertTrue(TestSupport.until(() -> list.getAdapter().getCount() == 1 + 2));
		assertTrue(text(a, R.id.hintText).startsWith("[1"));
		click(a, R.id.searchButton);
		tapFilter(a, R.id.decoSource, 1);
		assertTrue(TestSupport.until(() -> a.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE));
		click(a, R.id.searchButton);
		tapFilter(a, R.id.decoSource, 1);
		assertTrue(TestSupport.until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1 + 2));
		tapFilter(a, R.id.decoProgress, 1);
		assertTrue(TestSupport.until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 10 + 2));

		shadowOf(list).performItemClick(1);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(CustomDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(zhang.get("id").getAsInt(), detail.getIntExtra("scid", 0));
		assertTrue(detail.getStringExtra("schedule").contains("水电阶段"));
		click(a, R.id.addCustom);
		Intent add = shadowOf(a).getNextStartedActivity();
		assertEquals(AddCustomActivity.class.getName(), add.getComponent().getClassName());
		assertTrue(add.getStringExtra("demand").contains("瓷砖") && add.getStringExtra("style").contains("中式"));
	}

	@Test
	public void pagingKeepsTheSearchAndTheRetryStartsAtTheFirstPage() throws Exception {
		BackendServer s = TestSupport.server();
		JsonObject shop = TestSupport.signIn(s, true);
		for (int i = 1; i <= 12; i++) {
			customer(s, shop, "浩" + i, "137000000" + (10 + i));
			customer(s, shop, "客户" + i, "137000001" + (10 + i));
		}
		CustomListActivity a = Robolectric.buildActivity(CustomListActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.customlist)).getRefreshableView();
		assertTrue(TestSupport.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10 + 2));
		type(a, R.id.searchEdit, "浩");
		assertTrue(TestSupport.until(() -> list.getAdapter().getCount() == 10 + 2 && names(list).equals("浩".repeat(10))));
		a.onPullUpToRefresh(null);
		assertTrue(TestSupport.until(() -> list.getAdapter().getCount() == 12 + 2));
		assertEquals("浩".repeat(12), names(list));
		// page 3 fails; the retry starts again at page 1 of the search
		offline(s, () -> {
			a.onPullUpToRefresh(null);
			assertTrue(TestSupport.until(() -> a.findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE));
		});
		click(a, R.id.retryButton);
		assertTrue(TestSupport.until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 10 + 2));
		assertEquals("浩".repeat(10), names(list));
	}

	/** The shown rows' names, each cut to its first character. */
	private static String names(ListView list) {
		StringBuilder names = new StringBuilder();
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
			names.append(text(list.getAdapter().getView(i, null, list), R.id.user_name).charAt(0));
		}
		return names.toString();
	}

	@Test
	public void aCustomerIsAddedOverTwoScreensAndEachCheckShowsItsMessage() throws Exception {
		BackendServer s = TestSupport.server();
		TestSupport.signIn(s, true);
		CustomListActivity list = Robolectric.buildActivity(CustomListActivity.class).setup().get();
		TestSupport.until(() -> text(list, R.id.hintText).length() > 0);
		click(list, R.id.addCustom);
		AddCustomActivity a = Robolectric.buildActivity(AddCustomActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("浙江省 杭州市 西湖区", text(a, R.id.add_region));
		String[][] steps = { { "add_person_name", "请输入姓名", "陈女士" }, { "add_person_phone", "请输入手机号", "1381234" },
				{ "add_person_phone", "请输入正确的手机格式", "13812340000" } };
		for (String[] step : steps) {
			click(a, R.id.navigation_next);
			assertEquals(step[1], ShadowToast.getTextOfLatestToast());
			type(a, a.getResources().getIdentifier(step[0], "id", a.getPackageName()), step[2]);
		}
		assertEquals("138 1234 0000", text(a, R.id.add_person_phone));
		click(a, R.id.add_clear_person_phone);
		assertEquals("", text(a, R.id.add_person_phone));
		type(a, R.id.add_person_phone, "13812340000");
		click(a, R.id.navigation_next);
		assertEquals("请输入小区", ShadowToast.getTextOfLatestToast());
		click(a, R.id.add_region_layout);
		((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.city_county)).setCurrentItem(0);
		ShadowDialog.getLatestDialog().findViewById(R.id.city_ok).performClick();
		assertEquals("浙江省 杭州市 上城区", text(a, R.id.add_region));

		// the community of the region is picked in ChooseAreaActivity (type 1); its house types fill the spinner
		click(a, R.id.list_layout_add);
		Intent choose = shadowOf(a).getNextStartedActivity();
		assertEquals(1, choose.getIntExtra("type", 0));
		ChooseAreaActivity area = Robolectric.buildActivity(ChooseAreaActivity.class, choose).setup().get();
		type(area, R.id.filter_edit, "钱江");
		ListView areas = area.findViewById(R.id.area_list);
		assertTrue(TestSupport.until(() -> areas.getAdapter() != null && areas.getAdapter().getCount() == 1));
		shadowOf(areas).performItemClick(0);
		shadowOf(a).receiveResult(choose, Activity.RESULT_OK, shadowOf(area).getResultIntent());
		assertEquals("钱江新城公寓", text(a, R.id.list_community));
		Spinner apartments = a.findViewById(R.id.community_apartment);
		assertTrue(TestSupport.until(() -> apartments.getAdapter() != null && apartments.getAdapter().getCount() == 1));
		assertEquals("三室一厅(105", apartments.getAdapter().getItem(0).toString());
		String[][] address = { { "community_building", "请输入幢数", "3" }, { "community_unit", "请输入单元", "2" },
				{ "community_room", "请输入房号", "601" } };
		for (String[] step : address) {
			click(a, R.id.navigation_next);
			assertEquals(step[1], ShadowToast.getTextOfLatestToast());
			type(a, a.getResources().getIdentifier(step[0], "id", a.getPackageName()), step[2]);
		}
		click(a, R.id.navigation_next);
		Intent next = shadowOf(a).getNextStartedActivity();

		// demands, progress, level and style, then addCustomer
		AddCustomNextActivity b = Robolectric.buildActivity(AddCustomNextActivity.class, next).setup().get();
		GridView demands = b.findViewById(R.id.grid_selrequirement);
		assertEquals(5, demands.getAdapter().getCount());
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(demands.getAdapter().getItem(0));
		CheckBox first = (CheckBox) demands.getAdapter().getView(0, null, demands);
		first.setChecked(true);
		((CheckBox) demands.getAdapter().getView(2, null, demands)).setChecked(true);
		// a ticked cell that the grid reuses for another demand shows that demand's state
		assertFalse(((CheckBox) demands.getAdapter().getView(1, first, demands)).isChecked());
		int[][] picks = { { R.id.rl_zx_schedule_view, 1, R.id.et_add_custom_next_decoration_degree },
				{ R.id.rl_zx_judgment_view, 2, R.id.et_add_custom_next_decoration_level }, { R.id.rl_zx_style_view, 0, R.id.et_add_custom_next_style } };
		for (int[] pick : picks) {
			click(b, pick[0]);
			shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list)).performItemClick(pick[1]);
		}
		assertEquals("水电阶段", text(b, R.id.et_add_custom_next_decoration_degree));
		assertEquals("现代简约", text(b, R.id.et_add_custom_next_style));
		click(b, R.id.btn_enter);
		assertTrue(TestSupport.until(b::isFinishing));
		assertEquals(11, shadowOf(b).getResultCode());
		JsonObject c = s.store.table("customers").get(0);
		assertEquals("13812340000", c.get("mobile").getAsString());
		assertEquals("男", c.get("sex").getAsString());
		assertEquals("1,3", c.get("demand").getAsString());
		assertEquals(2, c.get("decoProgress").getAsInt());
		assertEquals(3, c.get("decoLevel").getAsInt());
		assertEquals(1, c.get("style").getAsInt());
		assertEquals(3, c.get("communityId").getAsInt());
		assertEquals("上城区", c.get("county").getAsString());
		assertEquals("601", c.get("room").getAsString());
		shadowOf(a).receiveResult(next, 11, null);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(a, R.id.add_person_name));

		// the server refuses a second customer with the same number; the new one is in the list
		AddCustomNextActivity again = Robolectric.buildActivity(AddCustomNextActivity.class, next).setup().get();
		click(again, R.id.btn_enter);
		assertTrue(TestSupport.until(() -> "该手机号的客户已存在".equals(ShadowToast.getTextOfLatestToast())));
		list.onPullDownToRefresh(null);
		assertTrue(TestSupport.until(() -> text(list, R.id.hintText).startsWith("[1")));

		// the cleared form asks for a community again; a self-built house needs its address
		type(a, R.id.add_person_name, "周先生");
		type(a, R.id.add_person_phone, "13812340001");
		click(a, R.id.navigation_next);
		assertEquals("请输入小区", ShadowToast.getTextOfLatestToast());
		ChooseAreaActivity self = Robolectric.buildActivity(ChooseAreaActivity.class, choose).setup().get();
		click(self, R.id.txt_right);
		shadowOf(a).receiveResult(choose, Activity.RESULT_OK, shadowOf(self).getResultIntent());
		assertEquals(View.VISIBLE, a.findViewById(R.id.add_personcumSelf).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.add_personcumApart).getVisibility());
		click(a, R.id.navigation_next);
		assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theDetailShowsTheCustomerAndItsPickersDrawerAndButtonsWork() throws Exception {
		BackendServer s = TestSupport.server();
		JsonObject shop = TestSupport.signIn(s, true);
		JsonObject c = customer(s, shop, "李女士", "13700000001");
		c.addProperty("style", 1);
		c.addProperty("decoProgress", 2);
		c.addProperty("card", "M9");
		order(s, shop, c, "D2001");
		CustomListActivity list = Robolectric.buildActivity(CustomListActivity.class).setup().get();
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.customlist)).getRefreshableView();
		assertTrue(TestSupport.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3));
		shadowOf(rows).performItemClick(1);
		CustomDetailActivity a = Robolectric.buildActivity(CustomDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertTrue(TestSupport.until(() -> text(a, R.id.tv_customer_name).equals("李女士")));
		assertEquals("浙江省杭州市西湖区西溪花园", text(a, R.id.tv_customer_phone_number));
		assertEquals("M9", text(a, R.id.tv_customer_card));
		assertEquals("现代简约", text(a, R.id.tv_custom_style_value));
		assertEquals("水电阶段", text(a, R.id.tv_custom_progress_value));
		LinearLayout orders = a.findViewById(R.id.ll_order_container);
		assertEquals(1, orders.getChildCount());
		assertEquals("订单号：D2001", text(orders.getChildAt(0), R.id.tv_order_number_value));
		ViewPager banner = a.findViewById(R.id.viewPager);
		assertTrue(banner.getAdapter() != null && banner.getAdapter().getCount() > 0);

		// pickers: the label changes; the save behind each sits behind a blank-string check
		click(a, R.id.ll_tagthree);
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list)).performItemClick(2);
		assertEquals("泥木阶段", text(a, R.id.tv_custom_progress_value));
		click(a, R.id.ll_tagone);
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list)).performItemClick(0);
		assertEquals("活动", text(a, R.id.tv_custom_source_value));
		TestSupport.idle(200);
		assertEquals(2, c.get("decoProgress").getAsInt());

		// the communication drawer: groups from basic/communicate, a tap saves the choice and closes it
		click(a, R.id.tv_header_btn);
		DrawerLayout drawer = a.findViewById(R.id.dl_main_drawerlayout);
		assertTrue(TestSupport.until(() -> settled(drawer) && drawer.isDrawerOpen(Gravity.RIGHT)));
		ListView groups = a.findViewById(R.id.communication_list);
		assertTrue(TestSupport.until(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 3));
		View intent = groups.getAdapter().getView(2, null, groups);
		assertEquals("有意向", text(intent, R.id.order_text_view));
		LinearLayout choices = intent.findViewById(R.id.child_container);
		choices.getChildAt(0).performClick();
		assertTrue(TestSupport.until(() -> c.get("communicate").getAsInt() == 5));
		assertTrue(TestSupport.until(() -> settled(drawer) && !drawer.isDrawerOpen(Gravity.RIGHT)));

		// call and message do nothing: the number is read under a blank key
		click(a, R.id.ll_phone);
		click(a, R.id.ll_sms);
		assertNull(shadowOf(a).getNextStartedActivity());
		click(a, R.id.ll_custom_detail_communication_button);
		Intent follow = shadowOf(a).getNextStartedActivity();
		assertEquals(DynamicFollowAcitivity.class.getName(), follow.getComponent().getClassName());
		assertEquals(c.get("id").getAsInt(), follow.getIntExtra("scid", 0));
		click(a, R.id.ll_custom_detail_comm_button);
		Intent bind = shadowOf(a).getNextStartedActivity();
		assertEquals(BindCardActivity.class.getName(), bind.getComponent().getClassName());
		shadowOf(a).receiveResult(bind, 1, new Intent().putExtra("card", "M1001"));
		assertEquals("M1001", text(a, R.id.tv_customer_card));
	}

	@Test
	public void buildingsAreListedByDistrictAndOpenTheirCustomersAndHouseTypes() throws Exception {
		BackendServer s = TestSupport.server();
		JsonObject shop = TestSupport.signIn(s, true);
		customer(s, shop, "李女士", "13700000001");
		BuildingListActivity a = Robolectric.buildActivity(BuildingListActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.building_list)).getRefreshableView();
		assertTrue(TestSupport.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 + 2));
		assertEquals("西湖区", text(a, R.id.searchForm_districtBtn));
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("西溪花园", text(first, R.id.blding_item_name));
		assertEquals("1", text(first, R.id.blding_item_user_num));
		a.onPullUpToRefresh(null);
		assertTrue(TestSupport.until(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(2 + 2, list.getAdapter().getCount());
		type(a, R.id.search_building_edit, "翠苑");
		assertTrue(TestSupport.until(() -> list.getAdapter().getCount() == 1 + 2));
		type(a, R.id.search_building_edit, "不存在");
		assertTrue(TestSupport.until(() -> a.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE));
		offline(s, () -> {
			click(a, R.id.searchBuilding);
			assertTrue(TestSupport.until(() -> a.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE));
		});

		// another district from the region dialog (its second form)
		type(a, R.id.search_building_edit, "");
		assertTrue(TestSupport.until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 2 + 2));
		click(a, R.id.searchForm_districtBtn);
		Dialog region = ShadowDialog.getLatestDialog();
		((WheelView) region.findViewById(R.id.city_county)).setCurrentItem(0);
		region.findViewById(R.id.city_ok).performClick();
		assertEquals("上城区", text(a, R.id.searchForm_districtBtn));
		assertTrue(TestSupport.until(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1 + 2));
		assertEquals("钱江新城公寓", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.blding_item_name)).getText().toString());
		click(a, R.id.searchForm_districtBtn);
		((WheelView) region.findViewById(R.id.city_county)).setCurrentItem(4);
		region.findViewById(R.id.city_ok).performClick();
		assertTrue(TestSupport.until(() -> list.getAdapter().getCount() == 2 + 2));

		// a row opens the community: its customers (toggled) and house types
		shadowOf(list).performItemClick(1);
		BuildingDetailActivity d = Robolectric.buildActivity(BuildingDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("西溪花园", text(d, R.id.building_detail_name));
		LinearLayout types = d.findViewById(R.id.building_house_item_container);
		assertTrue(TestSupport.until(() -> types.getChildCount() == 2));
		LinearLayout customers = d.findViewById(R.id.building_customize);
		assertEquals("李女士", text(customers.getChildAt(0), R.id.customize_item_name));
		assertEquals("两室一厅89㎡", text(customers.getChildAt(0), R.id.customize_item_count));
		click(d, R.id.building_customize_label);
		assertEquals(View.VISIBLE, customers.getVisibility());
		assertEquals(View.VISIBLE, types.getChildAt(0).findViewById(R.id.house_item_u3dflag).getVisibility());
		assertEquals(View.GONE, types.getChildAt(1).findViewById(R.id.house_item_u3dflag).getVisibility());

		// a house type opens HouseTypeSwapActivity: its picture and design sets, and the 3D bar
		types.getChildAt(0).performClick();
		Intent swap = shadowOf(d).getNextStartedActivity();
		assertEquals(HouseTypeSwapActivity.class.getName(), swap.getComponent().getClassName());
		HouseTypeSwapActivity h = Robolectric.buildActivity(HouseTypeSwapActivity.class, swap).setup().get();
		ViewPager pager = h.findViewById(R.id.house_swap_pagerview);
		assertTrue(TestSupport.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3));
		assertEquals("两室一厅", text(h, R.id.house_swap_name_text_view));
		assertEquals("1/3", text(h, R.id.image_index_text_view));
		pager.setCurrentItem(2);
		assertEquals("新中式两居", text(h, R.id.house_swap_name_text_view));
		click(h, R.id.bottom_mark_bar);
		assertEquals("1", shadowOf(h).getNextStartedActivity().getStringExtra("apartID"));
		swap.putExtra("aparementId", 3).putExtra("unityFlag", "0");
		HouseTypeSwapActivity empty = Robolectric.buildActivity(HouseTypeSwapActivity.class, swap).setup().get();
		assertTrue(TestSupport.until(() -> empty.findViewById(R.id.empty_view_layout).getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, empty.findViewById(R.id.bottom_mark_bar).getVisibility());

		// a community the server no longer has: the detail says so
		s.store.delete("communities", b -> true);
		shadowOf(list).performItemClick(1);
		Robolectric.buildActivity(BuildingDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup();
		assertTrue(TestSupport.until(() -> "操作异常".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void followUpsAreListedAndARemarkIsAdded() throws Exception {
		BackendServer s = TestSupport.server();
		JsonObject c = customer(s, TestSupport.signIn(s, true), "李女士", "13700000001");
		DynamicFollowAcitivity a = Robolectric.buildActivity(DynamicFollowAcitivity.class,
				new Intent().putExtra("scid", c.get("id").getAsInt())).setup().get();
		LinearLayout rows = a.findViewById(R.id.layout_contentview);
		TestSupport.idle(300);
		assertEquals("动态跟进", text(a, R.id.txt_base_title));
		click(a, R.id.txt_action_confirm);
		assertEquals("请输入沟通内容", ShadowToast.getTextOfLatestToast());
		type(a, R.id.edt_remark, "约周六到店看样板");
		click(a, R.id.txt_action_confirm);
		assertTrue(TestSupport.until(() -> rows.getChildCount() == 1));
		assertEquals("王店长", text(rows.getChildAt(0), R.id.name));
		assertEquals("约周六到店看样板", text(rows.getChildAt(0), R.id.content));
		assertEquals("", text(a, R.id.edt_remark));
		assertEquals(c.get("id").getAsInt(), s.store.table("trackings").get(0).get("scid").getAsInt());
	}

	@Test
	public void aCardIsBoundAndRefusalsShowTheirMessages() throws Exception {
		BackendServer s = TestSupport.server();
		JsonObject c = customer(s, TestSupport.signIn(s, true), "李女士", "13700000001");
		// OpenBindCardListener passes the customer under a blank key, so the screen sends cusId 0
		Intent open = new Intent().putExtra("", c.get("id").getAsInt());
		BindCardActivity a = Robolectric.buildActivity(BindCardActivity.class, open).setup().get();
		TestSupport.idle(300);
		click(a, R.id.tv_header_operate);
		assertEquals("请输入会员卡号或活动卡号", ShadowToast.getTextOfLatestToast());
		type(a, R.id.bind_card_no, "M1001");
		click(a, R.id.tv_header_operate);
		assertTrue(TestSupport.until(a::isFinishing));
		assertEquals(1, shadowOf(a).getResultCode());
		assertEquals("M1001", shadowOf(a).getResultIntent().getStringExtra("card"));
		JsonObject card = s.store.table("cards").get(0);
		assertEquals(1, card.get("activityId").getAsInt());
		assertEquals(0, card.get("cusId").getAsInt());

		// a card already bound; then no running activity, and an activity card cannot be bound
		BindCardActivity again = Robolectric.buildActivity(BindCardActivity.class, open).setup().get();
		type(again, R.id.bind_card_no, "M1001");
		click(again, R.id.tv_header_operate);
		assertTrue(TestSupport.until(() -> "会员卡绑定失败".equals(ShadowToast.getTextOfLatestToast())));
		s.store.delete("activities", r -> true);
		BindCardActivity none = Robolectric.buildActivity(BindCardActivity.class, open).setup().get();
		assertTrue(TestSupport.until(() -> "您没有有效的活动".equals(ShadowToast.getTextOfLatestToast())));
		type(none, R.id.bind_card_activity, "A2002");
		click(none, R.id.tv_header_operate);
		assertTrue(TestSupport.until(() -> "活动卡绑定失败".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, s.store.table("cards").size());
	}

	@Test
	public void ordersArePagedSearchedAndShowEmptyAndErrorViews() throws Exception {
		BackendServer s = TestSupport.server();
		JsonObject shop = TestSupport.signIn(s, true);
		JsonObject li = customer(s, shop, "李女士", "13700000001");
		JsonObject zhang = customer(s, shop, "张先生", "13700000002");
		for (int i = 1; i <= 12; i++) {
			order(s, shop, i == 12 ? zhang : li, "D" + (1000 + i));
		}
		CustomOrderActivity a = Robolectric.buildActivity(CustomOrderActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.listView)).getRefreshableView();
		assertTrue(TestSupport.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10 + 2));
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("订单号：D1012", text(first, R.id.ordernumber));
		assertEquals("张先生", text(first, R.id.user_name));
		assertEquals("定金￥500.0", text(first, R.id.deposit));
		a.onPullUpToRefresh(null);
		assertTrue(TestSupport.until(() -> list.getAdapter().getCount() == 12 + 2));

		type(a, R.id.searchEdit, "王");
		assertTrue(TestSupport.until(() -> a.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE));
		type(a, R.id.searchEdit, "张");
		assertTrue(TestSupport.until(() -> a.findViewById(R.id.listView).getVisibility() == View.VISIBLE
				&& list.getAdapter().getCount() == 1 + 2));

		offline(s, () -> {
			click(a, R.id.searchButton);
			assertTrue(TestSupport.until(() -> a.findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE));
		});
		click(a, R.id.retryButton);
		assertTrue(TestSupport.until(() -> a.findViewById(R.id.listView).getVisibility() == View.VISIBLE
				&& list.getAdapter().getCount() == 1 + 2));
	}

	/** A customer of the shop as addCustomer keeps it. */
	static JsonObject customer(BackendServer s, JsonObject shop, String name, String mobile) {
		JsonObject c = new JsonObject();
		c.addProperty("shopId", shop.get("id").getAsString());
		c.addProperty("name", name);
		c.addProperty("sex", name.contains("女") ? "女" : "男");
		c.addProperty("mobile", mobile);
		c.addProperty("communityId", 1);
		c.addProperty("apartmentId", 1);
		c.addProperty("house", "");
		for (String key : new String[] { "decoProgress", "decoLevel", "style", "communicate", "sms", "phone" }) {
			c.addProperty(key, 0);
		}
		c.addProperty("source", 2);
		c.addProperty("province", "浙江省");
		c.addProperty("city", "杭州市");
		c.addProperty("county", "西湖区");
		c.addProperty("card", "");
		c.addProperty("photo", "");
		s.store.insert("customers", c);
		c.add("cusid", c.get("id"));
		return c;
	}

	static void order(BackendServer s, JsonObject shop, JsonObject customer, String number) {
		JsonObject o = new JsonObject();
		o.addProperty("shopId", shop.get("id").getAsString());
		o.add("scid", customer.get("id"));
		o.addProperty("orderNum", number);
		o.addProperty("placeTime", "2024-05-01");
		o.addProperty("deposit", 500);
		o.addProperty("theme", "全屋瓷砖");
		o.addProperty("image", "order_" + number + ".jpg");
		s.store.insert("orders", o);
	}

	/** Moves the drawer's slide on (Robolectric draws nothing, and the slide steps when drawn). */
	static boolean settled(DrawerLayout drawer) {
		drawer.computeScroll();
		return true;
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Taps a cell of one of the list's filters in its popup. */
	static void tapFilter(CustomListActivity a, int filter, int cell) {
		GridView grid = popup().getContentView().findViewById(filter).findViewById(R.id.grid_view);
		grid.getAdapter().getView(cell, null, grid).performClick();
	}

	/** The app's requests fail (no proxy answers) while the action runs. */
	static void offline(BackendServer s, Runnable action) {
		System.setProperty("http.proxyPort", "1");
		try {
			action.run();
		} finally {
			System.setProperty("http.proxyPort", String.valueOf(s.port()));
		}
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}


	static void click(Activity a, int id) {
		assertTrue(a.findViewById(id).performClick());
	}
}
