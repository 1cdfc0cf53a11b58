package com.zalvorix.loveshop;

import static org.junit.Assert.assertEquals;
import static com.zalvorix.loveshop.TestSupport.text;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvorix.loveshop.activity.ChageShopActivity;
import com.zalvorix.loveshop.activity.MainActivity;
import com.zalvorix.loveshop.activity.PayActivity;
import com.zalvorix.loveshop.activity.PayRecordActivity;
import com.zalvorix.loveshop.activity.PaySucActivity;
import com.zalvorix.loveshop.activity.PayWaittingActivity;
import com.zalvorix.loveshop.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	private BackendServer server;
	private JsonObject shop;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
		shop = TestSupport.signIn(server, false);
	}

	@After
	public void tearDown() {
		PayTask.setAnswer(null);
	}


	private static boolean toasted(String text) {
		return ShadowToast.shownToastCount() > 0 && text.equals(ShadowToast.getTextOfLatestToast());
	}

	private List<JsonObject> orders() {
		return server.store.select("renewalOrders", r -> true);
	}

	@Test
	public void unpaidShopOrdersAndStaysUnpaidOnTheRenewalScreen() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(TestSupport.until(home::isFinishing));
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		assertEquals("测试门店", text(pay, R.id.title));
		assertEquals("您的账号费用已到期，如需继续使用，请续费", text(pay, R.id.hint));
		assertEquals(View.INVISIBLE, pay.findViewById(R.id.back).getVisibility());
		assertEquals(View.VISIBLE, pay.findViewById(R.id.change_shop).getVisibility());
		assertEquals("1500", text(pay, R.id.cash));
		pay.findViewById(R.id.option_6month).performClick();
		assertEquals("2999", text(pay, R.id.cash));
		pay.findViewById(R.id.next).performClick();
		// the Alipay stand-in answers unpaid: its message is a blank "" toast, and the screen stays
		assertTrue(TestSupport.until(() -> toasted("")));
		assertNull(shadowOf(pay).getNextStartedActivity());
		assertEquals(1, orders().size());
		assertEquals("2", orders().get(0).get("rechargeStyle").getAsString());
		assertEquals("待支付", orders().get(0).get("status").getAsString());
		assertEquals("1", server.isOverdue(shop));
		pay.findViewById(R.id.change_shop).performClick();
		assertEquals(ChageShopActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void paidAnswerWaitsForTheServerThenSucceedsIntoHome() {
		PayTask.setAnswer("resultStatus={9000};memo={};result={success=\"true\"}");
		PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
		pay.findViewById(R.id.next).performClick();
		assertTrue(TestSupport.until(() -> shadowOf(pay).peekNextStartedActivity() != null));
		Intent waiting = shadowOf(pay).getNextStartedActivity();
		assertEquals(PayWaittingActivity.class.getName(), waiting.getComponent().getClassName());
		PayWaittingActivity wait = Robolectric.buildActivity(PayWaittingActivity.class, waiting).setup().get();
		// the app reported nothing: the server still has the shop unpaid
		assertTrue(TestSupport.until(() -> toasted("正在处理,请稍后刷新...")));
		assertEquals("1", server.isOverdue(shop));
		server.makeShopPaid(shop.get("id").getAsInt(), 3);
		wait.findViewById(R.id.back_myshop).performClick();
		assertTrue(TestSupport.until(() -> shadowOf(wait).peekNextStartedActivity() != null));
		assertTrue(wait.isFinishing());
		Intent success = shadowOf(wait).getNextStartedActivity();
		assertEquals(PaySucActivity.class.getName(), success.getComponent().getClassName());
		PaySucActivity done = Robolectric.buildActivity(PaySucActivity.class, success).setup().get();
		assertEquals("付款成功", text(done, R.id.title));
		done.findViewById(R.id.skip).performClick();
		assertTrue(TestSupport.until(() -> shadowOf(done).peekNextStartedActivity() != null));
		assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
		assertTrue(done.isFinishing());

		// a success screen left with back opens nothing when its countdown would have ended
		ActivityController<PaySucActivity> left = Robolectric.buildActivity(PaySucActivity.class, success).setup();
		left.get().onBackPressed();
		left.pause().stop().destroy();
		TestSupport.idle(11000);
		assertNull(shadowOf(left.get()).getNextStartedActivity());
	}

	@Test
	public void pendingAndFailedAnswersAndTopUpSuccess() {
		PayTask.setAnswer("resultStatus={8000};memo={};result={}");
		PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
		pay.findViewById(R.id.next).performClick();
		assertTrue(TestSupport.until(() -> toasted("支付结果确认中")));
		PayTask.setAnswer("resultStatus={4000};memo={订单支付失败};result={}");
		pay.findViewById(R.id.next).performClick();
		assertTrue(TestSupport.until(() -> toasted("")));
		assertTrue(!pay.isFinishing() && shadowOf(pay).getNextStartedActivity() == null);
		PayTask.setAnswer("resultStatus={9000};memo={};result={}");
		PayActivity topUp = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("fromType", 2)).setup().get();
		topUp.findViewById(R.id.next).performClick();
		assertTrue(TestSupport.until(() -> toasted("支付成功，稍后到账")));
		assertTrue(topUp.isFinishing() && pay.isFinishing());
		assertEquals(3, orders().size());
	}

	@Test
	public void recordsListTheShopsOrdersAndTopUpOpensPayWithBack() {
		PayRecordActivity records = Robolectric.buildActivity(PayRecordActivity.class).setup().get();
		assertTrue(TestSupport.until(() -> records.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE));
		PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
		pay.findViewById(R.id.next).performClick();
		assertTrue(TestSupport.until(() -> orders().size() == 1));
		PayRecordActivity shown = Robolectric.buildActivity(PayRecordActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) shown.findViewById(R.id.list)).getRefreshableView();
		// the row as the list lays it out on screen
		assertTrue(TestSupport.until(() -> list.isShown() && list.findViewById(R.id.accout_row_name) != null));
		assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
		assertEquals("续费3个月", ((TextView) list.findViewById(R.id.accout_row_name)).getText().toString());
		assertEquals("待支付", ((TextView) list.findViewById(R.id.pay_item_num)).getText().toString());
		assertEquals("1500元", ((TextView) list.findViewById(R.id.pay_item_cash)).getText().toString());
		shown.findViewById(R.id.change_shop).performClick();
		Intent intent = shadowOf(shown).getNextStartedActivity();
		assertEquals(2, intent.getIntExtra("fromType", 0));
		PayActivity topUp = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, topUp.findViewById(R.id.back).getVisibility());
		assertEquals(View.INVISIBLE, topUp.findViewById(R.id.change_shop).getVisibility());
		topUp.findViewById(R.id.back).performClick();
		assertTrue(topUp.isFinishing());
	}

	@Test
	public void serverRefusalsAndAnUnreachableServer() throws Exception {
		PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
		server.store.delete("shops", r -> true);
		pay.findViewById(R.id.next).performClick();
		assertTrue(TestSupport.until(() -> toasted(pay.getString(R.string.prompt_server_failed))));
		PayWaittingActivity wait = Robolectric.buildActivity(PayWaittingActivity.class).setup().get();
		assertTrue(TestSupport.until(() -> toasted(wait.getString(R.string.prompt_error_server))));
		int dead;
		try (ServerSocket socket = new ServerSocket(0)) {
			dead = socket.getLocalPort();
		}
		System.setProperty("http.proxyPort", String.valueOf(dead));
		try {
			pay.findViewById(R.id.next).performClick();
			assertTrue(TestSupport.until(() -> toasted(pay.getString(R.string.prompt_network_failed))));
			wait.findViewById(R.id.back_myshop).performClick();
			assertTrue(TestSupport.until(() -> toasted(wait.getString(R.string.prompt_error_connect))));
		} finally {
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}
		assertEquals(0, orders().size());
	}
}
