package com.zalvorix.loveshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalvorix.loveshop.activity.AddTaskActivity;
import com.zalvorix.loveshop.activity.MyTaskDetailActivity;
import com.zalvorix.loveshop.activity.MyTaskListActivity;
import com.zalvorix.loveshop.activity.TaskManageDetailActivity;
import com.zalvorix.loveshop.activity.TaskManageListActivity;
import com.zalvorix.loveshop.activity.TaskPersonListActivity;
import com.zalvorix.loveshop.server.BackendServer;
import com.zalvorix.loveshop.server.Store;
import com.zalvorix.loveshop.view.picker.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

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
	public void myTaskMovesFromUnreadToReadToDone() {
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

		// a read task is done with "完成" and shows in the done tab, where the button is hidden
		rows.performItemClick(null, 1, 1);
		MyTaskDetailActivity read = Robolectric.buildActivity(MyTaskDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		TextView done = read.findViewById(R.id.right_text_button);
		assertEquals("完成", done.getText().toString());
		done.performClick();
		assertTrue(TestSupport.until(read::isFinishing));
		list.findViewById(R.id.rb_complete).performClick();
		assertTrue(TestSupport.until(() -> rows(rows) == 1));
		rows.performItemClick(null, 1, 1);
		Activity finished = Robolectric.buildActivity(MyTaskDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals(View.GONE, finished.findViewById(R.id.right_text_button).getVisibility());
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

		// a task read from page 2 reloads the unread list from page 1
		ptr.getRefreshableView().performItemClick(null, 12, 12);
		Intent open = shadowOf(list).getNextStartedActivity();
		MyTaskDetailActivity detail = Robolectric.buildActivity(MyTaskDetailActivity.class, open).setup().get();
		detail.findViewById(R.id.right_text_button).performClick();
		assertTrue(TestSupport.until(detail::isFinishing));
		shadowOf(list).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertTrue(TestSupport.until(() -> rows(ptr.getRefreshableView()) == 10));
		assertEquals("任务1", text(ptr.getRefreshableView(), 0, R.id.tv_content));

		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("userId", "999").commit();
		Robolectric.buildActivity(MyTaskListActivity.class).setup();
		assertTrue(TestSupport.until(() -> "服务器返回错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
	}

	private static void submitExpecting(Activity activity, String toast) {
		ShadowToast.reset();
		activity.findViewById(R.id.tv_header_operate).performClick();
		assertTrue(toast, TestSupport.until(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void taskIsReleasedToThePeopleTicked() {
		JsonObject employee = new JsonObject();
		employee.addProperty("shopId", shop.get("id").getAsString());
		employee.addProperty("name", "李导购");
		employee.addProperty("post", "导购");
		employee.addProperty("contact", "13900001111");
		server.store.insert("employees", employee);
		AddTaskActivity form = Robolectric.buildActivity(AddTaskActivity.class).setup().get();
		submitExpecting(form, "请选择日期");
		form.findViewById(R.id.ll_date).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_d_sure).performClick();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals(today.replace("-", ""), ((TextView) form.findViewById(R.id.add_task_date)).getText().toString());
		submitExpecting(form, "请选择执行人员");

		form.findViewById(R.id.ll_person).performClick();
		Intent pick = shadowOf(form).getNextStartedActivity();
		TaskPersonListActivity people = Robolectric.buildActivity(TaskPersonListActivity.class, pick).setup().get();
		ListView rows = people.findViewById(R.id.user_list_view);
		assertTrue(TestSupport.until(() -> rows(rows) == 1));
		assertEquals("13900001111", text(rows, 0, R.id.person_phone));
		people.findViewById(R.id.right_view).performClick();
		assertEquals("请选择执行人", ShadowToast.getTextOfLatestToast());
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.listview_select_view).performClick();
		// a row bound again shows its person's tick
		assertTrue(((CheckBox) rows.getAdapter().getView(0, null, rows).findViewById(R.id.user_check_box)).isChecked());
		people.findViewById(R.id.right_view).performClick();
		assertTrue(people.isFinishing());
		shadowOf(form).receiveResult(pick, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
		assertEquals("李导购", ((TextView) form.findViewById(R.id.add_task_person)).getText().toString());
		submitExpecting(form, "请输入内容");

		((TextView) form.findViewById(R.id.add_task_content)).setText("周末盘点库存");
		submitExpecting(form, "发布成功");
		assertTrue(form.isFinishing());
		JsonObject task = server.store.find("tasks", "content", "周末盘点库存");
		assertEquals(today, task.get("finishDate").getAsString());
		assertEquals(1, server.store.select("taskUsers", p -> Store.same(p, "taskId", task.get("id"))).size());
		ListView managed = Robolectric.buildActivity(TaskManageListActivity.class).setup().get().findViewById(R.id.task_list);
		assertTrue(TestSupport.until(() -> managed.getChildCount() == 1));
		assertEquals("周末盘点库存", ((TextView) managed.getChildAt(0).findViewById(R.id.task_content_text)).getText().toString());

		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("userId", "999").commit();
		form = Robolectric.buildActivity(AddTaskActivity.class).setup().get();
		form.findViewById(R.id.ll_date).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_d_sure).performClick();
		shadowOf(form).receiveResult(pick, 1, shadowOf(people).getResultIntent());
		((TextView) form.findViewById(R.id.add_task_content)).setText("周末盘点库存");
		submitExpecting(form, "用户不存在");
		assertFalse(form.isFinishing());
	}

	@Test
	public void taskDateKeepsTheMonthWhenTheYearMoves() {
		AddTaskActivity form = Robolectric.buildActivity(AddTaskActivity.class).setup().get();
		form.findViewById(R.id.ll_date).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.year_pc)).setCurrentItem(1);
		picker.findViewById(R.id.btn_d_sure).performClick();
		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);
		String date = ((TextView) form.findViewById(R.id.add_task_date)).getText().toString();
		assertEquals(new SimpleDateFormat("yyyyMM").format(nextYear.getTime()), date.substring(0, 6));
	}

	/** A slow swipe, held until the row shows pressed; returns whether it still showed pressed as it slid. */
	private static boolean swipeLeft(ListView list, View row) {
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
		ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout() + 50, TimeUnit.MILLISECONDS);
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_MOVE, 200, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 60, y, 0));
		boolean pressed = row.isPressed();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, 60, y, 0));
		return pressed;
	}

	@Test
	public void managedTasksShowByStateSwipeAwayAndOpen() {
		task("盘点库存", "5", 0);
		task("整理样品", "5", 2);
		JsonObject voided = task("旧任务", "5", 0);
		server.store.find("tasks", "id", voided.get("taskId")).addProperty("voided", true);
		TaskManageListActivity manage = Robolectric.buildActivity(TaskManageListActivity.class).setup().get();
		ListView rows = manage.findViewById(R.id.task_list);
		assertTrue(TestSupport.until(() -> rows.getChildCount() == 1));
		assertEquals("盘点库存", ((TextView) rows.getChildAt(0).findViewById(R.id.task_content_text)).getText().toString());
		assertEquals("2030-01-31", ((TextView) rows.getChildAt(0).findViewById(R.id.finish_date_text)).getText().toString());

		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent open = shadowOf(manage).getNextStartedActivity();
		Activity detail = Robolectric.buildActivity(TaskManageDetailActivity.class, open).setup().get();
		assertEquals("盘点库存", ((TextView) detail.findViewById(R.id.single_common_detail)).getText().toString());

		manage.findViewById(R.id.rb_menu_finish).performClick();
		assertTrue(TestSupport.until(() -> rows.getChildCount() == 1
				&& "整理样品".equals(((TextView) rows.getChildAt(0).findViewById(R.id.task_content_text)).getText().toString())));
		assertFalse(swipeLeft(rows, rows.getChildAt(0)));
		assertTrue(rows.getChildAt(0).getScrollX() > 0);
		((ViewGroup) ((ViewGroup) rows.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
		assertTrue(TestSupport.until(() -> rows.getChildCount() == 0));

		manage.findViewById(R.id.rb_menu_invalid).performClick();
		assertTrue(TestSupport.until(() -> rows.getChildCount() == 1));
		swipeLeft(rows, rows.getChildAt(0));
		assertEquals(0, rows.getChildAt(0).getScrollX());
		manage.findViewById(R.id.right_view).performClick();
		assertEquals(AddTaskActivity.class.getName(), shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
	}
}
