package com.zalvorix.loveshop;

import static org.junit.Assert.*;
import static com.zalvorix.loveshop.TestSupport.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvorix.loveshop.activity.AccountsActivity;
import com.zalvorix.loveshop.activity.ActivityProfitActivity;
import com.zalvorix.loveshop.activity.DailyProfitActivity;
import com.zalvorix.loveshop.activity.DailySupervisionActivity;
import com.zalvorix.loveshop.activity.EverydaySteeringActivity;
import com.zalvorix.loveshop.activity.LeagueOrderActivity;
import com.zalvorix.loveshop.activity.MessageActivity;
import com.zalvorix.loveshop.activity.PerformanceActivity;
import com.zalvorix.loveshop.activity.RankActivity;
import com.zalvorix.loveshop.activity.SteeringCenterActivity;
import com.zalvorix.loveshop.fragment.MoreFragment;
import com.zalvorix.loveshop.fragment.MyShopFragment;
import com.zalvorix.loveshop.server.BackendServer;
import com.zalvorix.loveshop.view.picker.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

	/** Every text shown under a view, joined by "|". */
	static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "|";
		}
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all.toString();
	}


	/** The screen a button of a tab (More, Me) opens. */
	static Intent fromTab(android.support.v4.app.Fragment tab, int button) {
		android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		tab.getView().findViewById(button).performClick();
		return shadowOf(host).getNextStartedActivity();
	}

	static void row(BackendServer s, String table, Object... pairs) {
		JsonObject row = new JsonObject();
		for (int i = 0; i < pairs.length; i += 2) {
			if (pairs[i + 1] instanceof Number) {
				row.addProperty((String) pairs[i], (Number) pairs[i + 1]);
			} else {
				row.addProperty((String) pairs[i], (String) pairs[i + 1]);
			}
		}
		s.store.insert(table, row);
	}

	@Test
	public void activityProfitPicksActivityAndOpensLeagueOrders() throws Exception {
		BackendServer s = TestSupport.server();
		String shop = TestSupport.signIn(s, true).get("id").getAsString();
		row(s, "achievements", "shopId", shop, "actId", 1, "date", "2016-03-05", "name", "张三", "image", "a.png", "soldCardNum", 2, "orderdNum", 1);
		row(s, "achievements", "shopId", shop, "actId", 1, "date", "2016-03-31", "name", "张三", "image", "a.png", "soldCardNum", 1, "orderdNum", 1);
		row(s, "achievements", "shopId", shop, "actId", 1, "date", "2016-03-31", "name", "李四", "image", "b.png", "soldCardNum", 3, "orderdNum", 0);
		row(s, "achievements", "shopId", shop, "actId", 2, "date", "2016-05-01", "name", "王五", "image", "c.png", "soldCardNum", 7, "orderdNum", 5);
		row(s, "achievements", "shopId", "999", "actId", 1, "date", "2016-03-31", "name", "别店", "image", "d.png", "soldCardNum", 9, "orderdNum", 9);
		row(s, "contributions", "shopId", shop, "actId", 1, "date", "2016-03-10", "brandName", "欧派橱柜", "logo", "op.png", "contributeOrderNum", 4);
		row(s, "contributions", "shopId", shop, "actId", 1, "date", "2016-03-31", "brandName", "欧派橱柜", "logo", "op.png", "contributeOrderNum", 1);
		row(s, "contributions", "shopId", shop, "actId", 1, "date", "2016-03-20", "brandName", "索菲亚", "logo", "sf.png", "contributeOrderNum", 2);

		ActivityProfitActivity a = Robolectric.buildActivity(ActivityProfitActivity.class, fromTab(new MoreFragment(), R.id.button8)).setup().get();
		assertTrue(TestSupport.until(() -> text(a, R.id.activity_profit).equals("6")));
		assertEquals("春季家装节", text(a, R.id.navigation_title));
		assertEquals("2", text(a, R.id.visit_total));
		assertEquals("7", text(a, R.id.achievement_league_count));
		assertEquals("2016.03", text(a, R.id.achievement_each));
		assertEquals("31", text(a, R.id.achievement_rank));
		TestSupport.idle(100);
		String rows = texts(a.findViewById(R.id.activity_achievement_list));
		assertTrue(rows, rows.contains("张三|售卡|3|订单|2|") && rows.contains("李四|售卡|3|订单|0|") && !rows.contains("别店"));

		// the league entry opens the orders of the activity's running total
		a.findViewById(R.id.achievement_league_layout).performClick();
		Intent league = shadowOf(a).getNextStartedActivity();
		assertEquals(LeagueOrderActivity.class.getName(), league.getComponent().getClassName());
		LeagueOrderActivity l = Robolectric.buildActivity(LeagueOrderActivity.class, league).setup().get();
		assertEquals("联盟贡献单", text(l, R.id.navigation_title_text));
		assertTrue(TestSupport.until(() -> texts(l.findViewById(R.id.league_order_list_view)).contains("索菲亚")));
		String brands = texts(l.findViewById(R.id.league_order_list_view));
		assertTrue(brands, brands.contains("欧派橱柜|5|") && brands.contains("索菲亚|2|"));

		// the activity popup switches to another activity
		a.findViewById(R.id.activity_anchor).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView acts = popup.getContentView().findViewById(R.id.profit_listview);
		assertEquals(2, acts.getAdapter().getCount());
		acts.performItemClick(null, 1, 1);
		assertTrue(TestSupport.until(() -> text(a, R.id.activity_profit).equals("7")));
		assertEquals("五一联盟特惠", text(a, R.id.navigation_title));
		assertEquals("5", text(a, R.id.visit_total));
		assertEquals("0", text(a, R.id.achievement_league_count));
		assertFalse(popup.isShowing());

		// the day dialog offers the activity's days
		a.findViewById(R.id.date_date).performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("05月", ((TextView) dialog.findViewById(R.id.tv_activityprofit_month)).getText().toString());
		dialog.findViewById(R.id.ll_activityprofit_singleday).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("10", text(a, R.id.achievement_rank));
	}

	@Test
	public void activityProfitWithoutActivitiesOrLeagueOrders() throws Exception {
		BackendServer s = TestSupport.server();
		TestSupport.signIn(s, true);
		ActivityProfitActivity a = Robolectric.buildActivity(ActivityProfitActivity.class).setup().get();
		assertTrue(TestSupport.until(() -> text(a, R.id.achievement_league_count).equals("0")));
		a.findViewById(R.id.achievement_league_layout).performClick();
		assertEquals("暂无联盟贡献单", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());

		s.store.delete("leagueActivities", row -> true);
		ActivityProfitActivity none = Robolectric.buildActivity(ActivityProfitActivity.class).setup().get();
		assertTrue(TestSupport.until(() -> "本店暂无活动".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(View.VISIBLE, none.findViewById(R.id.statistics_layout).getVisibility());
		String today = new SimpleDateFormat("dd").format(new Date());
		assertEquals(today, text(none, R.id.achievement_rank));
		none.findViewById(R.id.activity_anchor).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}

	@Test
	public void dailySupervisionShowsTheDayAndAsksItsFlags() throws Exception {
		TestSupport.signIn(TestSupport.server(), true);
		DailySupervisionActivity a = Robolectric.buildActivity(DailySupervisionActivity.class, fromTab(new MoreFragment(), R.id.button6)).setup().get();
		assertEquals("日常督导", text(a, R.id.txt_base_title));
		Date now = new Date();
		assertEquals(new SimpleDateFormat("dd").format(now), text(a, R.id.txt_day));
		assertEquals(new SimpleDateFormat("yyyy年MM月").format(now), text(a, R.id.txt_year_month));
		TestSupport.idle(300);
		// the two rows stop at their blank colour literals (Color.parseColor("")), so none is added
		assertEquals(0, ((ViewGroup) a.findViewById(R.id.lv_daily_supervision)).getChildCount());

		// a past day picked in the date dialog (today or earlier)
		a.findViewById(R.id.layout_date).performClick();
		android.app.Dialog picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.month_pc)).setCurrentItem(0);
		((WheelView) picker.findViewById(R.id.day_of_month_pc)).setCurrentItem(0);
		picker.findViewById(R.id.btn_d_sure).performClick();
		assertEquals("01", text(a, R.id.txt_day));
		assertEquals(new SimpleDateFormat("yyyy").format(now) + "01", text(a, R.id.txt_year_month));
		java.util.Calendar first = java.util.Calendar.getInstance();
		first.set(first.get(java.util.Calendar.YEAR), 0, 1);
		assertEquals(new String[] { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" }[first
				.get(java.util.Calendar.DAY_OF_WEEK) - 1], text(a, R.id.txt_week_sequence));
	}

	@Test
	public void steeringCenterTicksSummarizesAndSubmits() throws Exception {
		BackendServer s = TestSupport.server();
		String shop = TestSupport.signIn(s, true).get("id").getAsString();
		s.store.insert("supervisionItems", bareGroup());
		SteeringCenterActivity a = Robolectric.buildActivity(SteeringCenterActivity.class, withDate("2016-03-08")).setup().get();
		assertEquals("督导重心", text(a, R.id.page_title));
		assertTrue(TestSupport.until(() -> texts(a.findViewById(R.id.stc_listview)).contains("门头灯箱完好")));
		assertEquals("确定", text(a, R.id.page_right_btn));
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.stc_listview)).getRefreshableView();
		View bare = list.getAdapter().getView(list.getHeaderViewsCount() + 3, null, list);
		assertEquals("待定项目|0|", texts(bare.findViewById(R.id.name_text)) + texts(bare.findViewById(R.id.count_text)));
		((ViewGroup) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.steering_center_old_list_item_container_1))
				.getChildAt(1).findViewById(R.id.check_layout).performClick();
		list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.select_all_layout).performClick();

		a.findViewById(R.id.page_right_btn).performClick();
		android.app.Dialog summary = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, summary.findViewById(R.id.popup_edit).getVisibility());
		summary.findViewById(R.id.popup_submit).performClick(); // an empty summary is not sent
		assertTrue(summary.isShowing());
		((TextView) summary.findViewById(R.id.popup_input)).setText("地面需再清洁");
		summary.findViewById(R.id.popup_submit).performClick();
		assertFalse(summary.isShowing());
		assertTrue(TestSupport.until(() -> s.store.find("supervisions", "shopId", shop) != null));
		JsonObject day = s.store.find("supervisions", "shopId", shop);
		assertEquals("2016-03-08", day.get("dodate").getAsString());
		assertEquals(1, day.get("supervisionFlag").getAsInt());
		assertEquals("地面需再清洁", day.get("summary").getAsString());
		assertEquals("[102,201,202]", day.get("ids").toString());

		// reopened: the summary is read only and the ticks are fixed
		SteeringCenterActivity again = Robolectric.buildActivity(SteeringCenterActivity.class, withDate("2016-03-08")).setup().get();
		assertTrue(TestSupport.until(() -> text(again, R.id.page_right_btn).equals("总结")));
		ListView list2 = ((PullToRefreshListView) again.findViewById(R.id.stc_listview)).getRefreshableView();
		TestSupport.idle(100);
		assertFalse(list2.getChildAt(list2.getHeaderViewsCount()).findViewById(R.id.check_layout).hasOnClickListeners());
		again.findViewById(R.id.page_right_btn).performClick();
		android.app.Dialog read = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, read.findViewById(R.id.popup_edit_done).getVisibility());
		assertTrue(((TextView) read.findViewById(R.id.popup_input)).getText().toString().endsWith("地面需再清洁"));

		// leaving another day unsubmitted sends its ticks with flag 0
		org.robolectric.android.controller.ActivityController<SteeringCenterActivity> other = Robolectric
				.buildActivity(SteeringCenterActivity.class, withDate("2016-03-09")).setup();
		assertTrue(TestSupport.until(() -> texts(other.get().findViewById(R.id.stc_listview)).contains("店面形象")));
		other.pause().stop().destroy();
		assertTrue(TestSupport.until(() -> s.store.find("supervisions", "dodate", "2016-03-09") != null));
		assertEquals(0, s.store.find("supervisions", "dodate", "2016-03-09").get("supervisionFlag").getAsInt());
	}

	@Test
	public void rankMessagesAndPerformanceShowWhatTheirCodeBuilds() {
		RankActivity r = Robolectric.buildActivity(RankActivity.class, fromTab(new MyShopFragment(), R.id.button13)).setup().get();
		assertEquals("排行榜", text(r, R.id.title_text));
		TestSupport.idle(50);
		String ranks = texts(r.findViewById(R.id.rankListView));
		assertTrue(ranks, ranks.startsWith("张三|订单数： 100单|客户数： 80个|收款金额： 1000元|综合分数： 120分|王五|"));
		assertEquals(View.VISIBLE, ((ListView) r.findViewById(R.id.rankListView)).getChildAt(0).findViewById(R.id.item_rank_img).getVisibility());
		r.findViewById(R.id.headerLayout).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());


		MessageActivity m = Robolectric.buildActivity(MessageActivity.class).setup().get();
		assertEquals("消息", text(m, R.id.title_view));
		TestSupport.idle(50);
		assertTrue(texts(m.findViewById(R.id.list_view)).contains("tester|1992/2/30|tester|1992/2/30|"));
		m.findViewById(R.id.left_button).performClick();
		assertTrue(m.isFinishing());

		PerformanceActivity p = Robolectric.buildActivity(PerformanceActivity.class, fromTab(new MyShopFragment(), R.id.button14)).setup().get();
		String[] today = new SimpleDateFormat("yyyy-MM-dd").format(new Date()).split("-");
		assertEquals("业绩", text(p, R.id.title_text));
		assertEquals("日常业绩", text(p, R.id.subtitle_text));
		assertEquals(today[0], text(p, R.id.year_text));
		assertEquals(today[1] + "/" + today[2], text(p, R.id.monthday_text));
		// the tapped card turns the darker blue
		p.findViewById(R.id.rightCard).performClick();
		assertEquals(Color.rgb(42, 127, 194), ((ColorDrawable) p.findViewById(R.id.rightCard).getBackground()).getColor());
		assertTrue(p.findViewById(R.id.layout_right).isShown() && !p.findViewById(R.id.layout_left).isShown());
		p.findViewById(R.id.leftCard).performClick();
		assertTrue(p.findViewById(R.id.layout_left).isShown() && !p.findViewById(R.id.layout_right).isShown());
		assertEquals(Color.rgb(42, 127, 194), ((ColorDrawable) p.findViewById(R.id.leftCard).getBackground()).getColor());
		assertEquals(Color.rgb(14, 151, 255), ((ColorDrawable) p.findViewById(R.id.rightCard).getBackground()).getColor());
	}

	@Test
	public void dailyProfitCountsCustomersOfDayOrMonth() throws Exception {
		BackendServer s = TestSupport.server();
		String shop = TestSupport.signIn(s, true).get("id").getAsString();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String otherDay = today.substring(0, 8) + (today.endsWith("-01") ? "02" : "01");
		row(s, "customers", "shopId", shop, "addTime", today + " 10:00:00", "name", "陈先生", "sex", "男", "mobile", "13900000001", "house", "阳光小区1幢");
		row(s, "customers", "shopId", shop, "addTime", today + " 10:00:00", "name", "林女士", "sex", "女", "mobile", "13900000002", "house", "自建房");
		row(s, "customers", "shopId", shop, "addTime", otherDay + " 09:30:00", "name", "周先生", "sex", "男", "mobile", "13900000003", "house", "江南府");
		row(s, "customers", "shopId", "999", "addTime", today + " 10:00:00", "name", "别店", "sex", "男", "mobile", "13900000004", "house", "x");

		DailyProfitActivity a = Robolectric.buildActivity(DailyProfitActivity.class, fromTab(new MoreFragment(), R.id.button9)).setup().get();
		assertEquals("门店业绩", text(a, R.id.title));
		assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), text(a, R.id.currentDate));
		assertTrue(TestSupport.until(() -> text(a, R.id.customCount).equals("2")));
		TestSupport.idle(100);
		String rows = texts(a.findViewById(R.id.profitList));
		assertTrue(rows, rows.contains("陈先生|13900000001|阳光小区1幢|") && rows.contains("林女士|") && !rows.contains("别店"));

		// the whole month, picked in the date dialog with the day wheel hidden
		a.findViewById(R.id.previewFilterButton).performClick();
		android.app.Dialog picker = ShadowDialog.getLatestDialog();
		picker.findViewById(R.id.radio1).performClick();
		picker.findViewById(R.id.btn_d_sure).performClick();
		assertTrue(TestSupport.until(() -> text(a, R.id.customCount).equals("3")));
		assertEquals(today.substring(0, 4) + today.substring(5, 7), text(a, R.id.currentDate));

		// the source menu offers customers and orders; a pick stops at the blank colour literal
		a.findViewById(R.id.headerLeft).performClick();
		ListView menu = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
		TestSupport.idle(50);
		assertEquals(2, menu.getAdapter().getCount());
		assertThrows(RuntimeException.class, () -> shadowOf(menu).performItemClick(1));
		assertEquals("订单数", text(a, R.id.headerLeftText));
	}

	@Test
	public void dailyProfitErrorViewRetries() throws Exception {
		TestSupport.signIn(TestSupport.server(), true);
		String proxyPort = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1"); // no network: nothing answers there
		DailyProfitActivity a;
		try {
			a = Robolectric.buildActivity(DailyProfitActivity.class).setup().get();
			assertTrue(TestSupport.until(() -> a.findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE));
		} finally {
			System.setProperty("http.proxyPort", proxyPort);
		}
		a.findViewById(R.id.retryButton).performClick();
		assertTrue(TestSupport.until(() -> a.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE));
		assertEquals("0", text(a, R.id.customCount));
		assertEquals(View.GONE, a.findViewById(R.id.errorLayout).getVisibility());
	}

	/** A checklist group that the server sends without its item list. */
	private static JsonObject bareGroup() {
		JsonObject group = new JsonObject();
		group.addProperty("name", "待定项目");
		return group;
	}

	static Intent withDate(String date) {
		return new Intent().putExtra("date", date);
	}

	@Test
	public void everydaySteeringTicksAndSubmits() throws Exception {
		BackendServer s = TestSupport.server();
		String shop = TestSupport.signIn(s, true).get("id").getAsString();
		s.store.insert("dayworkItems", bareGroup());
		EverydaySteeringActivity a = Robolectric.buildActivity(EverydaySteeringActivity.class, withDate("2016-03-08")).setup().get();
		assertEquals("日常运营标准化督查表", text(a, R.id.title));
		assertTrue(TestSupport.until(() -> texts(a.findViewById(R.id.steering_listview)).contains("开店准备")));
		assertEquals(View.VISIBLE, a.findViewById(R.id.submit).getVisibility());
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.steering_listview)).getRefreshableView();
		View bare = list.getAdapter().getView(list.getHeaderViewsCount() + 3, null, list);
		assertEquals("待定项目|0|", texts(bare.findViewById(R.id.item_steering_expand_list_name)) + texts(bare.findViewById(R.id.item_steering_expand_list_count)));
		View first = list.getChildAt(list.getHeaderViewsCount());
		((ViewGroup) first.findViewById(R.id.item_steering_expand_list_content)).getChildAt(1)
				.findViewById(R.id.item_steering_expand_list_child_select_all_layout).performClick();
		list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.item_steering_expand_list_select_all_layout).performClick();
		a.findViewById(R.id.submit).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.submit).getVisibility());
		assertTrue(TestSupport.until(() -> s.store.find("dayworks", "shopId", shop) != null));
		JsonObject day = s.store.find("dayworks", "shopId", shop);
		assertEquals("2016-03-08", day.get("dodate").getAsString());
		assertEquals(1, day.get("dayworkFlag").getAsInt());
		assertEquals("[1102,1201,1202]", day.get("ids").toString());

		// done: reopened, the ticks are kept and can no longer change
		EverydaySteeringActivity again = Robolectric.buildActivity(EverydaySteeringActivity.class, withDate("2016-03-08")).setup().get();
		assertTrue(TestSupport.until(() -> texts(again.findViewById(R.id.steering_listview)).contains("开店准备")));
		assertEquals(View.GONE, again.findViewById(R.id.submit).getVisibility());
		ListView list2 = ((PullToRefreshListView) again.findViewById(R.id.steering_listview)).getRefreshableView();
		assertFalse(list2.getChildAt(list2.getHeaderViewsCount()).findViewById(R.id.item_steering_expand_list_child_select_all_layout).hasOnClickListeners());

		// leaving another day without "done" sends the ticks with flag 0
		org.robolectric.android.controller.ActivityController<EverydaySteeringActivity> other = Robolectric
				.buildActivity(EverydaySteeringActivity.class, withDate("2016-03-09")).setup();
		assertTrue(TestSupport.until(() -> texts(other.get().findViewById(R.id.steering_listview)).contains("开店准备")));
		other.pause().stop().destroy();
		assertTrue(TestSupport.until(() -> s.store.find("dayworks", "dodate", "2016-03-09") != null));
		assertEquals(0, s.store.find("dayworks", "dodate", "2016-03-09").get("dayworkFlag").getAsInt());

		// an empty checklist shows the empty view
		s.store.delete("dayworkItems", row -> true);
		EverydaySteeringActivity empty = Robolectric.buildActivity(EverydaySteeringActivity.class, withDate("2016-03-10")).setup().get();
		assertTrue(TestSupport.until(() -> empty.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE));
	}

	@Test
	public void accountsFilterByMonthAndPullToRefresh() {
		AccountsActivity a = Robolectric.buildActivity(AccountsActivity.class, fromTab(new MyShopFragment(), R.id.button15)).setup().get();
		assertEquals("支付账户", text(a, R.id.title_view));
		ViewGroup tabs = a.findViewById(R.id.expandtab_view);
		assertEquals("本月销售(元)  V", ((TextView) tabs.findViewById(R.id.tv_tip)).getText().toString());
		assertEquals("暂无数据", ((TextView) tabs.findViewById(R.id.tv_money)).getText().toString());
		tabs.getChildAt(0).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		android.widget.GridView grid = popup.getContentView().findViewById(R.id.grid_view);
		assertEquals(12, grid.getAdapter().getCount());
		int next = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1 == 12 ? 1
				: java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 2;
		grid.getAdapter().getView(next - 1, null, grid).performClick();
		assertFalse(popup.isShowing());
		assertEquals(next + "月销售(元)  V", ((TextView) tabs.findViewById(R.id.tv_tip)).getText().toString());

		PullToRefreshListView list = a.findViewById(R.id.list_view);
		assertEquals(0, list.getRefreshableView().getAdapter().getCount() - list.getRefreshableView().getHeaderViewsCount()
				- list.getRefreshableView().getFooterViewsCount());
		// a pull down refreshes, and the screen ends the refresh
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 40; y <= 640; y += 40) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 640, 0));
		assertTrue(list.isRefreshing());
		assertTrue(TestSupport.until(() -> !list.isRefreshing()));
	}
}
