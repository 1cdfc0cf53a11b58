package com.zalvorix.loveshop;

import static org.junit.Assert.assertEquals;
import static com.zalvorix.loveshop.TestSupport.text;
import static com.zalvorix.loveshop.TestSupport.type;
import static com.zalvorix.loveshop.TestSupport.click;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zalvorix.loveshop.activity.AddShopActivity;
import com.zalvorix.loveshop.activity.ChooseAreaActivity;
import com.zalvorix.loveshop.activity.GuideActivity;
import com.zalvorix.loveshop.activity.FristPageActivity;
import com.zalvorix.loveshop.activity.LoginActivity;
import com.zalvorix.loveshop.activity.MainActivity;
import com.zalvorix.loveshop.activity.OpenWebActivity;
import com.zalvorix.loveshop.activity.PreInfoActivity;
import com.zalvorix.loveshop.activity.RegisterActivity;
import com.zalvorix.loveshop.model.Menu;
import com.zalvorix.loveshop.server.BackendServer;
import com.zalvorix.loveshop.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Sign-up, sign-in, password reset, the agreement page and the signed-in start. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private static final String PHONE = "13900001111";

	@Test
	public void registerSendsTheCodeTakesItFromTheSmsAndOpensNewShop() throws Exception {
		BackendServer s = TestSupport.server();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.then_register);
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, next(login)).setup().get();
		assertEquals("注册", text(reg, R.id.title_text));
		type(reg, R.id.phone_edit, PHONE);
		click(reg, R.id.send_code_checkbox);
		assertFalse(reg.findViewById(R.id.send_code_checkbox).isClickable());
		assertTrue(TestSupport.until(() -> reg.findViewById(R.id.submit_layout).isEnabled()));
		assertEquals("验证码已经发送", ShadowToast.getTextOfLatestToast());
		String code = s.smsCode(PHONE);
		reg.sendBroadcast(sms("code " + code));
		assertTrue(TestSupport.until(() -> code.equals(text(reg, R.id.code_edit))));
		type(reg, R.id.password_edit, "pass123");
		type(reg, R.id.confirm_pwd_edit, "pass123");
		click(reg, R.id.submit_layout);
		Intent addShop = next(reg);
		assertEquals("com.zalvorix.loveshop.activity.AddShopActivity", addShop.getComponent().getClassName());
		assertEquals(PHONE, addShop.getStringExtra("phoneNum"));
		assertEquals("pass123", s.store.find("users", "contact", PHONE).get("password").getAsString());
	}

	@Test
	public void registerChecksTheFieldsAndTheServerRefusesAWrongCodeAndAUsedNumber() throws Exception {
		BackendServer s = TestSupport.server();
		TestSupport.signIn(s, false);
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class,
				new Intent().putExtra("type", 2)).setup().get();
		click(reg, R.id.submit_layout);
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.phone_edit, "12345");
		click(reg, R.id.send_code_checkbox);
		assertEquals("请输入正确的手机格式", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.phone_edit, "13812345678");
		click(reg, R.id.submit_layout);
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		click(reg, R.id.send_code_checkbox);
		assertTrue(TestSupport.until(() -> reg.findViewById(R.id.submit_layout).isEnabled()));
		String code = s.smsCode("13812345678");
		type(reg, R.id.code_edit, code.equals("000000") ? "111111" : "000000");
		type(reg, R.id.password_edit, "pass123");
		type(reg, R.id.confirm_pwd_edit, "pass124");
		click(reg, R.id.submit_layout);
		assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.confirm_pwd_edit, "pass123");
		click(reg, R.id.submit_layout);
		assertTrue(TestSupport.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		type(reg, R.id.code_edit, code);
		click(reg, R.id.submit_layout);
		assertTrue(TestSupport.until(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, s.store.select("users", u -> u.get("contact").getAsString().equals("13812345678")).size());
	}

	@Test
	public void newShopChecksItsFieldsInOrderAndIsCreatedForTheRegisteredUser() throws Exception {
		BackendServer s = TestSupport.server();
		JsonObject user = new JsonObject();
		user.addProperty("contact", PHONE);
		user.addProperty("userName", PHONE);
		s.store.insert("users", user);
		AddShopActivity add = Robolectric.buildActivity(AddShopActivity.class,
				new Intent().putExtra("phoneNum", PHONE)).setup().get();
		String[] messages = { "请输入门店名称", "请选择门店所在地区", "请输入详细地址", "请选择建材类型" };
		for (String message : messages) {
			click(add, R.id.btn_enter);
			assertEquals(message, ShadowToast.getTextOfLatestToast());
			if (message == messages[0]) {
				type(add, R.id.name_et, "新店");
			} else if (message == messages[1]) {
				click(add, R.id.addr_et);
				ShadowDialog.getLatestDialog().findViewById(R.id.city_ok).performClick();
			} else if (message == messages[2]) {
				type(add, R.id.street_et, "解放路8号");
			}
		}
		click(add, R.id.brand_et);
		assertEquals("请选择建材类型", ShadowToast.getTextOfLatestToast());
		pick(add, R.id.material_et, "瓷", "瓷砖");
		click(add, R.id.btn_enter);
		assertEquals("请选择品牌", ShadowToast.getTextOfLatestToast());
		pick(add, R.id.brand_et, "青石", "青石瓷砖");
		click(add, R.id.btn_enter);
		Intent login = next(add);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("门店创建成功", ShadowToast.getTextOfLatestToast());
		JsonObject shop = s.store.find("shops", "name", "新店");
		assertEquals(user.get("id").getAsInt(), shop.get("userId").getAsInt());
		assertEquals("北京市北京市东城区", text(add, R.id.addr_et));
		assertEquals("东城区 解放路8号", shop.get("county").getAsString() + " " + shop.get("address").getAsString());
		assertEquals(2, shop.get("brand").getAsInt());
		assertEquals("1", s.isOverdue(shop));
	}

	@Test
	public void loginKeepsTheSessionAndGoesOnOrShowsTheServersMessage() throws Exception {
		BackendServer s = TestSupport.server();
		JsonObject shop = TestSupport.signIn(s, false);
		prefs().edit().clear().commit();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_shouji_edittxt, "13812345678");
		type(login, R.id.login_password_edit, "wrong");
		click(login, R.id.login_btn);
		assertTrue(TestSupport.until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		type(login, R.id.login_password_edit, "secret1");
		click(login, R.id.login_btn);
		assertEquals(GuideActivity.class.getName(), next(login).getComponent().getClassName());
		assertEquals(shop.get("id").getAsString(), prefs().getString("shopId", ""));
		assertEquals(shop.get("userId").getAsString(), prefs().getString("userId", ""));
		assertEquals("测试门店", prefs().getString("shopName", ""));
		assertEquals("13812345678", prefs().getString("userContact", ""));
		assertEquals("文三路1号", prefs().getString("address", ""));
	}

	@Test
	public void forgottenPasswordIsResetAndOnlyTheNewOneSignsIn() throws Exception {
		BackendServer s = TestSupport.server();
		TestSupport.signIn(s, false);
		prefs().edit().clear().commit();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.to_register_button);
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, next(login)).setup().get();
		assertEquals("忘记密码", text(reg, R.id.title_text));
		type(reg, R.id.phone_edit, "13812345678");
		click(reg, R.id.send_code_checkbox);
		assertTrue(TestSupport.until(() -> reg.findViewById(R.id.submit_layout).isEnabled()));
		type(reg, R.id.code_edit, s.smsCode("13812345678"));
		type(reg, R.id.password_edit, "fresh22");
		type(reg, R.id.confirm_pwd_edit, "fresh22");
		click(reg, R.id.submit_layout);
		Intent back = next(reg);
		assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
		type(again, R.id.login_shouji_edittxt, "13812345678");
		type(again, R.id.login_password_edit, "secret1");
		click(again, R.id.login_btn);
		assertTrue(TestSupport.until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		type(again, R.id.login_password_edit, "fresh22");
		click(again, R.id.login_btn);
		assertEquals(GuideActivity.class.getName(), next(again).getComponent().getClassName());
	}

	@Test
	public void agreementPageOpensTheServedProtocol() throws Exception {
		TestSupport.server();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.agree_protocall_layout);
		OpenWebActivity web = Robolectric.buildActivity(OpenWebActivity.class, next(login)).setup().get();
		assertEquals("使用协议", text(web, R.id.title));
		String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
		assertEquals("http://static.example/share/protocol.html", url);
	}

	@Test
	public void signedInStartGoesThroughTheSplashAndTheFiguresToHome() throws Exception {
		BackendServer s = TestSupport.server();
		int shopId = TestSupport.signIn(s, true).get("id").getAsInt();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		row(s, "orders", shopId, "placeTime", today + " 10:00:00");
		row(s, "orders", shopId, "placeTime", today + " 11:00:00");
		row(s, "orders", shopId, "placeTime", "2000-01-01 10:00:00");
		row(s, "customers", shopId, "addTime", today);
		row(s, "banners", shopId, "image", "banner1.jpg");
		FristPageActivity first = Robolectric.buildActivity(FristPageActivity.class).setup().get();
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next(first)).setup().get();
		PreInfoActivity pre = Robolectric.buildActivity(PreInfoActivity.class, next(guide)).setup().get();
		assertTrue(TestSupport.until(() -> "2".equals(text(pre, R.id.day_number_text))));
		assertEquals("0", text(pre, R.id.total_number_text));
		assertEquals("1", text(pre, R.id.month_number_text));
		click(pre, R.id.start_button);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next(pre)).setup().get();
		assertEquals("首页", text(main, R.id.main_bottom_main));
		assertTrue(TestSupport.until(() -> main.findViewById(R.id.swapView).getVisibility() == View.VISIBLE));
		ListView shops = ((com.handmark.pulltorefresh.library.PullToRefreshListView) main.findViewById(R.id.listView))
				.getRefreshableView();
		assertTrue(TestSupport.until(() -> shops.getAdapter() != null && shops.getAdapter().getCount() > 1));
		assertEquals("测试门店", ((Menu) shops.getAdapter().getItem(1)).getName());
		assertFalse(main.isFinishing());
	}

	@Test
	public void leavingHomeCleansAnOversizedCache() throws Exception {
		BackendServer s = TestSupport.server();
		TestSupport.signIn(s, false);
		File cache = new File(FileUtils.buildStoragePath(RuntimeEnvironment.getApplication(), 1, "cache"));
		cache.mkdirs();
		try (RandomAccessFile big = new RandomAccessFile(new File(cache, "big"), "rw")) {
			big.setLength(31L * 1024 * 1024);
		}
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.destroy();
		assertTrue(TestSupport.until(() -> !cache.exists()));
	}

	private static void row(BackendServer s, String table, int shopId, String key, String value) {
		JsonObject row = new JsonObject();
		row.addProperty("shopId", shopId);
		row.addProperty(key, value);
		s.store.insert(table, row);
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}




	/** Taps the field (it takes the focus), searches in ChooseAreaActivity, taps the row, hands the result back. */
	private static void pick(AddShopActivity add, int field, String search, String name) {
		add.findViewById(field).requestFocus();
		Intent request = next(add);
		ChooseAreaActivity choose = Robolectric.buildActivity(ChooseAreaActivity.class, request).setup().get();
		type(choose, R.id.filter_edit, search);
		ListView list = (ListView) choose.findViewById(R.id.area_list);
		assertTrue(TestSupport.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
		list.performItemClick(null, 0, 0);
		assertEquals(name, shadowOf(choose).getResultIntent().getStringExtra("areaName"));
		shadowOf(add).receiveResult(request, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		assertEquals(name, text(add, field));
		assertNull(shadowOf(add).getNextStartedActivity());
	}

	/** The next screen the activity starts, waiting for an answer to arrive first. */
	private static Intent next(Activity a) {
		Intent[] next = new Intent[1];
		assertTrue(TestSupport.until(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null));
		return next[0];
	}

	/** An incoming SMS broadcast (GSM deliver PDU, 7-bit text). */
	private static Intent sms(String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.writeBytes(new byte[] { 0, 4, 4, (byte) 0x81, 0x21, 0x43, 0, 0, 0x52, 0x10, 0x10, 0, 0, 0, 0, (byte) text.length() });
		int acc = 0;
		int bits = 0;
		for (char c : text.toCharArray()) {
			acc |= c << bits;
			for (bits += 7; bits >= 8; bits -= 8) {
				pdu.write(acc & 0xff);
				acc >>>= 8;
			}
		}
		if (bits > 0) {
			pdu.write(acc);
		}
		return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] { pdu.toByteArray() });
	}
}
