package com.zalvorix.loveshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvorix.loveshop.activity.MyTaskDetailActivity;
import com.zalvorix.loveshop.activity.MyTaskListActivity;
import com.zalvorix.loveshop.activity.TaskManageDetailActivity;
import com.zalvorix.loveshop.activity.TaskPersonListActivity;
import com.zalvorix.loveshop.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {
	private BackendServer server;
	private JsonObject shop;
	private String userId;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
		shop = TestSupport.signIn(server, true);
		userId = shop.get("userId").getAsString();
	}

	/** A task the signed-in user released to a person; returns that person's row (its id is the infoId). */
	private JsonObject task(String content, String personId, int state) {
		JsonObject task = new JsonObject();
		task.addProperty("userId", userId);
		task.addProperty("content", content);
		task.addProperty("finishDate", "2030-01-31");
		task.addProperty("releaseDate", "2030-01-01");
		task.addProperty("voided", false);
		server.store.insert("tasks", task);
		JsonObject person = new JsonObject();
		person.addProperty("taskId", task.get("id").getAsInt());
		person.addProperty("userId", personId);
		person.addProperty("state", state);
		return server.store.insert("taskUsers", person);
	}

	static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static String text(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void myTaskReadMovesToTheReadTab() {
		JsonObject unread = task("盘点库存", userId, 0);
		task("整理样品", userId, 1);
		MyTaskListActivity list = Robolectric.buildActivity(MyTaskListActivity.class).setup().get();
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.task_list)).getRefreshableView();
		assertTrue(TestSupport.until(() -> rows(rows) == 1));
		assertEquals("盘点库存", text(rows, 0, R.id.tv_content));
		assertEquals("2030-01-31", text(rows, 0, R.id.account_task_status));

		rows.performItemClick(null, 1, 1);
		Intent open = shadowOf(list).getNextStartedActivity();
		MyTaskDetailActivity detail = Robolectric.buildActivity(MyTaskDetailActivity.class, open).setup().get();
		TextView desc = detail.findViewById(R.id.desc);
		assertTrue(TestSupport.until(() -> "盘点库存".equals(desc.getText().toString())));
		assertEquals("王店长", ((TextView) detail.findViewById(R.id.title)).getText().toString());
		TextView button = detail.findViewById(R.id.right_text_button);
		assertEquals("已阅", button.getText().toString());
		button.performClick();
		assertTrue(TestSupport.until(detail::isFinishing));
		assertEquals(1, server.store.find("taskUsers", "id", unread.get("id")).get("state").getAsInt());

		shadowOf(list).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertTrue(TestSupport.until(() -> list.findViewById(R.id.loading_layout).getVisibility() == View.VISIBLE));
		list.findViewById(R.id.rb_read).performClick();
		assertTrue(TestSupport.until(() -> rows(rows) == 2));
	}

	@Test
	public void myTasksPageAndRefuseAnUnknownUser() {
		for (int i = 1; i <= 12; i++) {
			task("任务" + i, userId, 0);
		}
		MyTaskListActivity list = Robolectric.buildActivity(MyTaskListActivity.class).setup().get();
		PullToRefreshListView ptr = list.findViewById(R.id.task_list);
		assertTrue(TestSupport.until(() -> rows(ptr.getRefreshableView()) == 10));
		list.onPullUpToRefresh(ptr);
		assertTrue(TestSupport.until(() -> rows(ptr.getRefreshableView()) == 12));
		assertEquals("任务12", text(ptr.getRefreshableView(), 11, R.id.tv_content));

		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("userId", "999").commit();
		Robolectric.buildActivity(MyTaskListActivity.class).setup();
		assertTrue(TestSupport.until(() -> "服务器返回错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
	}

	@Test
	public void personListReturnsTheTickedPeople() {
		JsonObject employee = new JsonObject();
		employee.addProperty("shopId", shop.get("id").getAsString());
		employee.addProperty("name", "李导购");
		employee.addProperty("post", "导购");
		employee.addProperty("contact", "13900001111");
		server.store.insert("employees", employee);
		TaskPersonListActivity people = Robolectric.buildActivity(TaskPersonListActivity.class).setup().get();
		ListView rows = people.findViewById(R.id.user_list_view);
		assertTrue(TestSupport.until(() -> rows(rows) == 1));
		assertEquals("13900001111", text(rows, 0, R.id.person_phone));

		people.findViewById(R.id.right_view).performClick();
		assertEquals("请选择执行人", ShadowToast.getTextOfLatestToast());
		View row = rows.getAdapter().getView(0, null, rows);
		row.findViewById(R.id.listview_select_view).performClick();
		people.findViewById(R.id.right_view).performClick();
		assertTrue(people.isFinishing());
		assertEquals(1, shadowOf(people).getResultCode());
		assertEquals("李导购", shadowOf(people).getResultIntent().getStringExtra("userNames"));
	}

	@Test
	public void taskDetailShowsTheContentItWasOpenedWith() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskManageDetailActivity.class);
		intent.putExtra("content", "盘点库存");
		Activity detail = Robolectric.buildActivity(TaskManageDetailActivity.class, intent).setup().get();
		assertEquals("盘点库存", ((TextView) detail.findViewById(R.id.single_common_detail)).getText().toString());
		TestSupport.idle(500);
		assertEquals(0, ((android.view.ViewGroup) detail.findViewById(R.id.task_content)).getChildCount());
	}
}
