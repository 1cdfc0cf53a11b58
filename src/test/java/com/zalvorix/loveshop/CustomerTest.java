package com.zalvorix.loveshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvorix.loveshop.activity.BindCardActivity;
import com.zalvorix.loveshop.activity.CustomOrderActivity;
import com.zalvorix.loveshop.activity.DynamicFollowAcitivity;
import com.zalvorix.loveshop.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 5: customers, follow-ups, cards, orders, buildings. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {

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
		assertEquals("王店长", ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());
		assertEquals("约周六到店看样板", ((TextView) rows.getChildAt(0).findViewById(R.id.content)).getText().toString());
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
		assertEquals("订单号：D1012", ((TextView) first.findViewById(R.id.ordernumber)).getText().toString());
		assertEquals("张先生", ((TextView) first.findViewById(R.id.user_name)).getText().toString());
		assertEquals("定金￥500.0", ((TextView) first.findViewById(R.id.deposit)).getText().toString());
		a.onPullUpToRefresh(null);
		assertTrue(TestSupport.until(() -> list.getAdapter().getCount() == 12 + 2));

		type(a, R.id.searchEdit, "王");
		assertTrue(TestSupport.until(() -> a.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE));
		type(a, R.id.searchEdit, "张");
		assertTrue(TestSupport.until(() -> a.findViewById(R.id.listView).getVisibility() == View.VISIBLE
				&& list.getAdapter().getCount() == 1 + 2));

		System.setProperty("http.proxyPort", "1");
		try {
			click(a, R.id.searchButton);
			assertTrue(TestSupport.until(() -> a.findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE));
		} finally {
			System.setProperty("http.proxyPort", String.valueOf(s.port()));
		}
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

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		assertTrue(a.findViewById(id).performClick());
	}
}
