package com.zalvorix.loveshop;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvorix.loveshop.host.MediaScan;
import com.zalvorix.loveshop.server.BackendServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared by the tests: the backend replacement, the main looper, a signed-in session. */
public final class TestSupport {
	private static BackendServer server;

	private TestSupport() {
	}

	/** The backend replacement (one per JVM, reached as the HTTP proxy), emptied and reseeded. */
	public static synchronized BackendServer server() throws IOException {
		if (server == null) {
			server = BackendServer.start(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}
		server.reset();
		MediaScan.register();
		return server;
	}

	/** Runs the main looper (clock and real time) until the condition holds; false after 10 s. */
	public static boolean until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return false;
	}

	/** Runs the main looper for about the given time, so requests in flight are answered. */
	public static void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		until(() -> System.currentTimeMillis() >= end);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * A user with one shop in the store, and the session the app keeps after signing in (default
	 * preferences). Only paid shops pass the renewal check: that is the test's own call.
	 */
	public static JsonObject signIn(BackendServer server, boolean paid) {
		JsonObject user = new JsonObject();
		user.addProperty("userName", "王店长");
		user.addProperty("contact", "13812345678");
		user.addProperty("password", "secret1");
		server.store.insert("users", user);
		JsonObject shop = new JsonObject();
		shop.addProperty("name", "测试门店");
		shop.addProperty("userId", user.get("id").getAsInt());
		shop.addProperty("contact", "13812345678");
		shop.addProperty("leader", "王店长");
		shop.addProperty("province", "浙江省");
		shop.addProperty("city", "杭州市");
		shop.addProperty("county", "西湖区");
		shop.addProperty("address", "文三路1号");
		shop.addProperty("matype", 1);
		shop.addProperty("brand", 1);
		shop.addProperty("superior", 0);
		server.store.insert("shops", shop);
		if (paid) {
			server.makeShopPaid(shop.get("id").getAsInt(), 3);
		}
		SharedPreferences.Editor prefs = PreferenceManager
				.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
		prefs.putInt("count", 1);
		prefs.putString("userId", user.get("id").getAsString());
		prefs.putString("userName", user.get("userName").getAsString());
		prefs.putString("userContact", user.get("contact").getAsString());
		prefs.putString("shopId", shop.get("id").getAsString());
		prefs.putString("shopName", shop.get("name").getAsString());
		prefs.putString("province", shop.get("province").getAsString());
		prefs.putString("city", shop.get("city").getAsString());
		prefs.putString("county", shop.get("county").getAsString());
		prefs.putString("address", shop.get("address").getAsString());
		prefs.commit();
		return shop;
	}
}
