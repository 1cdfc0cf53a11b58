package com.zalvorix.loveshop;

import static org.junit.Assert.assertEquals;
import static com.zalvorix.loveshop.TestSupport.text;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvorix.loveshop.activity.EmployeeActivity;
import com.zalvorix.loveshop.activity.EmployeeAddActivity;
import com.zalvorix.loveshop.activity.ModifyEmployeeActivity;
import com.zalvorix.loveshop.server.BackendServer;
import com.zalvorix.loveshop.view.picker.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StaffTest {
	private BackendServer server;
	private JsonObject shop;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
		shop = TestSupport.signIn(server, true);
	}

	private JsonObject employee(String name, String contact, int roleId) {
		JsonObject e = new JsonObject();
		e.addProperty("shopId", shop.get("id").getAsString());
		e.addProperty("name", name);
		e.addProperty("sex", "2");
		e.addProperty("contact", contact);
		e.addProperty("post", "店员");
		e.addProperty("address", "文三路2号");
		e.addProperty("birthday", "1990-05-06");
		e.addProperty("image", "");
		e.addProperty("roleId", roleId);
		e.addProperty("isDaywork", 1);
		e.addProperty("isSupervision", 0);
		return server.store.insert("employees", e);
	}

	private static void type(Activity activity, int id, String text) {
		EditText edit = activity.findViewById(id);
		edit.requestFocus();
		shadowOf(activity).setCurrentFocus(edit);
		edit.setText(text);
	}

	private static void pickDate() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_d_sure).performClick();
	}


	private static void submitExpecting(Activity activity, int submit, String toast) {
		ShadowToast.reset();
		activity.findViewById(submit).performClick();
		assertTrue(toast, TestSupport.until(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void employeeRowsExpandAndTheirButtonsDialTextAndEdit() {
		employee("李导购", "13900001111", 2);
		EmployeeActivity list = Robolectric.buildActivity(EmployeeActivity.class).setup().get();
		ListView rows = list.findViewById(R.id.employee_list);
		assertTrue(TestSupport.until(() -> rows.getChildCount() == 1));
		View row = rows.getChildAt(0);
		assertEquals("李导购", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("导购", ((TextView) row.findViewById(R.id.position)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.hire).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.manager).getVisibility());

		View panel = row.findViewById(R.id.child_container);
		row.findViewById(R.id.header).performClick();
		Animation drop = row.findViewById(R.id.containerRoot).getAnimation();
		drop.getTransformation(0, new Transformation());
		drop.getTransformation(1000, new Transformation());
		assertTrue(panel.getLayoutParams().height > 0);

		row.findViewById(R.id.call).performClick();
		assertEquals("tel:13900001111", shadowOf(list).getNextStartedActivity().getDataString());
		row.findViewById(R.id.message).performClick();
		Intent sms = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13900001111", sms.getDataString());
		row.findViewById(R.id.interphone).performClick();
		assertEquals(ModifyEmployeeActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void addedEmployeeIsInTheListOnReturn() {
		ActivityController<EmployeeActivity> controller = Robolectric.buildActivity(EmployeeActivity.class).setup();
		EmployeeActivity list = controller.get();
		assertTrue(TestSupport.until(() -> list.findViewById(R.id.loading_layout).getVisibility() == View.VISIBLE));
		list.findViewById(R.id.right_text).performClick();
		Intent add = shadowOf(list).getNextStartedActivity();
		controller.pause().stop();

		EmployeeAddActivity form = Robolectric.buildActivity(EmployeeAddActivity.class, add).setup().get();
		Spinner roles = form.findViewById(R.id.role_spinner);
		assertTrue(TestSupport.until(() -> roles.getCount() == 3));
		type(form, R.id.name_edit, "张设计");
		type(form, R.id.phone_edit, "13700002222");
		assertEquals("137 0000 2222", text(form, R.id.phone_edit));
		type(form, R.id.address_edit, "文三路3号");
		type(form, R.id.post_edit, "设计师");
		form.findViewById(R.id.popup_anchor).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.sex_female).performClick();
		form.findViewById(R.id.layout_date).performClick();
		pickDate();
		String birthday = text(form, R.id.birthday);
		assertTrue(birthday, birthday.matches("\\d{4}-\\d{2}-\\d{2}"));
		form.findViewById(R.id.yes_daywork).performClick();
		form.findViewById(R.id.submit).performClick();
		assertTrue(TestSupport.until(form::isFinishing));
		JsonObject stored = server.store.find("employees", "contact", "13700002222");
		assertEquals("张设计", stored.get("name").getAsString());
		assertEquals("2", stored.get("sex").getAsString());
		assertEquals(birthday, stored.get("birthday").getAsString());
		assertEquals(1, stored.get("isDaywork").getAsInt());
		assertEquals(0, stored.get("isSupervision").getAsInt());

		controller.restart().start().resume();
		ListView rows = list.findViewById(R.id.employee_list);
		assertTrue(TestSupport.until(() -> rows.getChildCount() == 1));
		assertEquals("13700002222", ((TextView) rows.getChildAt(0).findViewById(R.id.phone_number)).getText().toString());
	}

	@Test
	public void addEmployeeChecksEachFieldAndTheServerRefusesAKnownNumber() {
		employee("李导购", "13900001111", 2);
		EmployeeAddActivity form = Robolectric.buildActivity(EmployeeAddActivity.class).setup().get();
		submitExpecting(form, R.id.submit, "请输入姓名");
		type(form, R.id.name_edit, "王五");
		assertEquals(View.VISIBLE, form.findViewById(R.id.clear_name).getVisibility());
		submitExpecting(form, R.id.submit, "请输入手机号");
		type(form, R.id.phone_edit, "1234");
		submitExpecting(form, R.id.submit, "请输入正确的手机格式");
		form.findViewById(R.id.clear_phone).performClick();
		type(form, R.id.phone_edit, "13900001111");
		submitExpecting(form, R.id.submit, "请输入地址");
		type(form, R.id.address_edit, "文三路4号");
		submitExpecting(form, R.id.submit, "请输入生日");
		form.findViewById(R.id.layout_date).performClick();
		pickDate();
		submitExpecting(form, R.id.submit, "该手机号已是本店员工");
		assertFalse(form.isFinishing());
		assertEquals(1, server.store.select("employees", e -> true).size());
	}

	/** The staff list's only row, and the edit screen its modify button opens. */
	private static ModifyEmployeeActivity modifyFromList() {
		EmployeeActivity list = Robolectric.buildActivity(EmployeeActivity.class).setup().get();
		ListView rows = list.findViewById(R.id.employee_list);
		assertTrue(TestSupport.until(() -> rows.getChildCount() == 1));
		rows.getChildAt(0).findViewById(R.id.interphone).performClick();
		return Robolectric.buildActivity(ModifyEmployeeActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
	}

	@Test
	public void modifyEmployeeSavesTheEditedFields() {
		JsonObject stored = employee("李导购", "13900001111", 2);
		ModifyEmployeeActivity form = modifyFromList();
		assertEquals("139 0000 1111", text(form, R.id.employee_contact_edit));
		assertEquals("女", text(form, R.id.employee_sex));
		assertEquals("1990-05-06", text(form, R.id.employee_birAddress));
		Spinner roles = form.findViewById(R.id.employee_role_spinner);
		assertTrue(TestSupport.until(() -> roles.getCount() == 3 && "导购".equals(String.valueOf(roles.getSelectedItem()))));
		type(form, R.id.my_shop_name_edit, "李店员");
		// a new phone, typed digit by digit after the clear button: the watcher's spaces go in, one digit more is cut
		form.findViewById(R.id.employee_contact_clear).performClick();
		for (char digit : "133822267801".toCharArray()) {
			((EditText) form.findViewById(R.id.employee_contact_edit)).append(String.valueOf(digit));
		}
		assertEquals("13 3822 26780", text(form, R.id.employee_contact_edit));
		EditText phone = form.findViewById(R.id.employee_contact_edit);
		for (int i = 0; i < 5; i++) {
			phone.getText().delete(phone.length() - 1, phone.length());
		}
		assertEquals("13 3822", text(form, R.id.employee_contact_edit));
		for (char digit : "26780".toCharArray()) {
			phone.append(String.valueOf(digit));
		}
		assertEquals("13 3822 26780", text(form, R.id.employee_contact_edit));
		form.findViewById(R.id.employee_bir).performClick();
		// a year back on the wheel, then cancel: the field keeps its date; confirmed, it shows the picked one
		((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.year_pc)).setCurrentItem(99);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_d_cancel).performClick();
		assertEquals("1990-05-06", text(form, R.id.employee_birAddress));
		form.findViewById(R.id.employee_bir).performClick();
		pickDate();
		assertEquals("1989-05-06", text(form, R.id.employee_birAddress));
		form.findViewById(R.id.work_type_supervision).performClick();
		form.findViewById(R.id.right_text_button).performClick();
		assertTrue(TestSupport.until(form::isFinishing));
		assertEquals("李店员", stored.get("name").getAsString());
		assertEquals("13382226780", stored.get("contact").getAsString());
		assertEquals(text(form, R.id.employee_birAddress), stored.get("birthday").getAsString());
		assertEquals(1, stored.get("isSupervision").getAsInt());
		assertEquals(2, stored.get("roleId").getAsInt());
	}

	@Test
	public void modifyEmployeeKeepsTheRoleWhenNoneIsPicked() {
		JsonObject stored = employee("李导购", "13900001111", 2);
		server.store.delete("roles", r -> true);
		ModifyEmployeeActivity form = modifyFromList();
		Spinner roles = form.findViewById(R.id.employee_role_spinner);
		assertTrue(TestSupport.until(() -> roles.getAdapter() != null));
		form.findViewById(R.id.right_text_button).performClick();
		assertTrue(TestSupport.until(form::isFinishing));
		assertEquals(2, stored.get("roleId").getAsInt());
	}

	@Test
	public void modifyEmployeeChecksFieldsShowsTheOwnerRoleAndReportsARefusal() {
		employee("王店长", "13900003333", 1);
		ModifyEmployeeActivity form = modifyFromList();
		assertEquals("店长", text(form, R.id.employee_role));
		assertEquals(View.GONE, form.findViewById(R.id.employee_role_spinner).getVisibility());
		type(form, R.id.my_shop_name_edit, "");
		submitExpecting(form, R.id.right_text_button, "请输入姓名");
		type(form, R.id.my_shop_name_edit, "王店长");
		type(form, R.id.employee_address_edit, "");
		submitExpecting(form, R.id.right_text_button, "请输入地址");

		type(form, R.id.employee_address_edit, "文三路9号");
		server.store.delete("employees", e -> true);
		submitExpecting(form, R.id.right_text_button, "修改员工信息失败");
		assertFalse(form.isFinishing());
	}
}
