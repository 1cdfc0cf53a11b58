package com.zalvorix.loveshop;

import static org.junit.Assert.assertEquals;
import static com.zalvorix.loveshop.TestSupport.click;
import static com.zalvorix.loveshop.TestSupport.text;
import static com.zalvorix.loveshop.TestSupport.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.zalvorix.loveshop.activity.*;
import com.zalvorix.loveshop.server.BackendServer;
import com.zalvorix.loveshop.util.QrCodeUtils;
import com.zalvorix.loveshop.view.picker.ArrayWheelView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile edit screens, invitation and the QR code. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static Class<?> next(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent() == null ? Object.class : classOf(intent);
	}

	static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}




	static boolean toasted(String text) {
		return TestSupport.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static JsonObject user(BackendServer server, JsonObject shop) {
		return server.store.find("users", "id", shop.get("userId"));
	}

	/** Presses a button of the dialog shown last (its answer arrives through the main looper). */
	static void press(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		TestSupport.idle(50);
	}

	/** A code other than the one sent. */
	static String wrong(String code) {
		return "000000".equals(code) ? "111111" : "000000";
	}

	@Test
	public void editNameChecksAndSaves() throws Exception {
		BackendServer server = TestSupport.server();
		JsonObject user = user(server, TestSupport.signIn(server, true));
		EditNameActivity edit = Robolectric.buildActivity(EditNameActivity.class).setup().get();
		assertEquals("姓名", text(edit, R.id.txt_base_title));
		assertEquals("王店长", text(edit, R.id.edt_username));
		type(edit, R.id.edt_username, "");
		click(edit, R.id.txt_action_confirm);
		assertTrue(toasted("请输入姓名"));
		type(edit, R.id.edt_username, "王店长");
		click(edit, R.id.txt_action_confirm);
		assertTrue(toasted("与原姓名相同"));
		type(edit, R.id.edt_username, "李店长");
		click(edit, R.id.txt_action_confirm);
		assertTrue(TestSupport.until(edit::isFinishing));
		assertEquals("李店长", prefs().getString("userName", ""));
		assertEquals("李店长", user.get("userName").getAsString());

		// a user the server does not know
		prefs().edit().putString("userId", "999").commit();
		EditNameActivity stranger = Robolectric.buildActivity(EditNameActivity.class).setup().get();
		type(stranger, R.id.edt_username, "张三");
		click(stranger, R.id.txt_action_confirm);
		assertTrue(toasted("None"));
		assertFalse(stranger.isFinishing());
	}

	@Test
	public void editPhoneChecksCodeAndSaves() throws Exception {
		BackendServer server = TestSupport.server();
		JsonObject user = user(server, TestSupport.signIn(server, true));
		EditPhoneActivity same = Robolectric.buildActivity(EditPhoneActivity.class).setup().get();
		assertEquals("更改绑定", text(same, R.id.page_title));
		click(same, R.id.submit_btn);
		assertTrue(toasted("请输入手机号"));
		type(same, R.id.phone, "1234");
		click(same, R.id.code_check);
		assertTrue(toasted("请输入正确的手机格式"));
		// the number already bound is refused
		type(same, R.id.phone, "13812345678");
		assertEquals("138 1234 5678", text(same, R.id.phone));
		click(same, R.id.code_check);
		assertTrue(toasted("验证码已经发送"));
		assertTrue(same.findViewById(R.id.submit_btn).isEnabled());
		click(same, R.id.submit_btn);
		assertTrue(toasted("请输入验证码"));
		type(same, R.id.code, server.smsCode("13812345678"));
		click(same, R.id.submit_btn);
		assertTrue(toasted("与原手机号相同"));

		EditPhoneActivity edit = Robolectric.buildActivity(EditPhoneActivity.class).setup().get();
		type(edit, R.id.phone, "13900001111");
		click(edit, R.id.code_check);
		assertTrue(toasted("验证码已经发送"));
		type(edit, R.id.code, wrong(server.smsCode("13900001111")));
		click(edit, R.id.submit_btn);
		assertTrue(toasted("验证码错误"));
		type(edit, R.id.code, server.smsCode("13900001111"));
		click(edit, R.id.submit_btn);
		assertTrue(TestSupport.until(edit::isFinishing));
		assertEquals("13900001111", prefs().getString("userContact", ""));
		assertEquals("13900001111", user.get("contact").getAsString());
	}

	@Test
	public void editPasswordChecksCodeAndSaves() throws Exception {
		BackendServer server = TestSupport.server();
		JsonObject user = user(server, TestSupport.signIn(server, true));
		EditPwdActivity edit = Robolectric.buildActivity(EditPwdActivity.class).setup().get();
		assertEquals("修改密码", text(edit, R.id.page_title));
		assertEquals("138 1234 5678", text(edit, R.id.phone));
		String[][] checks = { { "", "", "", "请输入验证码" }, { "1", "", "", "请输入密码" }, { "1", "a", "", "请确认密码" },
				{ "1", "a", "b", "密码不一致" } };
		for (String[] check : checks) {
			type(edit, R.id.code, check[0]);
			type(edit, R.id.pwd, check[1]);
			type(edit, R.id.pwd2, check[2]);
			click(edit, R.id.submit_btn);
			assertTrue(toasted(check[3]));
		}
		click(edit, R.id.code_check);
		assertTrue(toasted("验证码已经发送"));
		String code = server.smsCode("13812345678");
		// a wrong code, then the old password: the server refuses both (the screen shows nothing)
		String[][] refused = { { wrong(code), "newpass1" }, { code, "secret1" } };
		for (String[] attempt : refused) {
			type(edit, R.id.code, attempt[0]);
			type(edit, R.id.pwd, attempt[1]);
			type(edit, R.id.pwd2, attempt[1]);
			click(edit, R.id.submit_btn);
			TestSupport.idle(500);
			assertFalse(edit.isFinishing());
			assertEquals("secret1", user.get("password").getAsString());
		}
		type(edit, R.id.pwd, "newpass1");
		type(edit, R.id.pwd2, "newpass1");
		click(edit, R.id.submit_btn);
		assertTrue(TestSupport.until(edit::isFinishing));
		assertEquals("newpass1", user.get("password").getAsString());
	}

	@Test
	public void editAddressChecksAndSaves() throws Exception {
		BackendServer server = TestSupport.server();
		JsonObject shop = TestSupport.signIn(server, true);
		EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
		assertEquals("修改地址", text(edit, R.id.txt_base_title));
		assertEquals("浙江省杭州市西湖区", text(edit, R.id.txt_adress_region));
		assertEquals("文三路1号", text(edit, R.id.edt_adress));
		type(edit, R.id.edt_adress, "");
		click(edit, R.id.txt_action_confirm);
		assertTrue(toasted("请输入详细地址"));
		type(edit, R.id.edt_adress, "文三路1号");
		click(edit, R.id.txt_action_confirm);
		assertTrue(toasted("与原地址相同"));
		click(edit, R.id.txt_adress_region);
		Dialog cities = ShadowDialog.getLatestDialog();
		assertEquals(0.8f, edit.getWindow().getAttributes().alpha, 0.01f);
		((ArrayWheelView) cities.findViewById(R.id.city_county)).setCurrentItem(5);
		cities.findViewById(R.id.city_ok).performClick();
		TestSupport.idle(50);
		assertEquals("浙江省杭州市滨江区", text(edit, R.id.txt_adress_region));
		assertEquals(1f, edit.getWindow().getAttributes().alpha, 0.01f);
		type(edit, R.id.edt_adress, "江南大道2号");
		click(edit, R.id.txt_action_confirm);
		assertTrue(TestSupport.until(edit::isFinishing));
		assertEquals("滨江区", prefs().getString("county", ""));
		assertEquals("江南大道2号", prefs().getString("address", ""));
		JsonObject saved = server.store.find("shops", "id", shop.get("id"));
		assertEquals("滨江区江南大道2号", saved.get("county").getAsString() + saved.get("address").getAsString());
	}

	@Test
	public void invitationSendsSmsSharesAndOpensQrCode() throws Exception {
		TestSupport.signIn(TestSupport.server(), true);
		InvitationActivity invite = Robolectric.buildActivity(InvitationActivity.class).setup().get();
		assertEquals("分享给好友", text(invite, R.id.navigation_title_text));
		TelephonyManager phone = (TelephonyManager) invite.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		click(invite, R.id.invite_friend);
		assertTrue(toasted("请检查SIM卡"));
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
		click(invite, R.id.invite_friend);
		Intent sms = shadowOf(invite).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertTrue(sms.getStringExtra("sms_body").endsWith("http://server.example/share/invite.html"));

		click(invite, R.id.facetoface_active_module);
		PopupWindow popup = shadowOf(invite.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals(0.8f, invite.getWindow().getAttributes().alpha, 0.01f);
		popup.getContentView().findViewById(R.id.popup_wechat_layout).performClick();
		assertFalse(popup.isShowing());
		assertEquals(1f, invite.getWindow().getAttributes().alpha, 0.01f);
		Intent chooser = shadowOf(invite).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://server.example/share/invite.html"));

		click(invite, R.id.to_invate_friend_code);
		assertEquals(CreateTwoCodeActivity.class, next(invite));
	}

	@Test
	public void qrCodeIsMadeShownAndDeletedOnBack() throws Exception {
		TestSupport.signIn(TestSupport.server(), true);
		CreateTwoCodeActivity qr = Robolectric.buildActivity(CreateTwoCodeActivity.class).setup().get();
		assertEquals("扫码下载APP", text(qr, R.id.title_tv));
		ImageView view = (ImageView) qr.findViewById(R.id.qr_view);
		assertTrue(TestSupport.until(() -> view.getDrawable() != null));
		File file = new File(QrCodeUtils.getStorageDir(qr), "qr_loveshop.png");
		assertTrue(file.length() > 0);
		click(qr, R.id.back_btn);
		assertFalse(file.exists());
		assertTrue(qr.isFinishing());
	}
}
