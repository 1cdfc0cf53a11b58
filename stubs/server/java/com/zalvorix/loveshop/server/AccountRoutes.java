/* Backend replacement (stands in for the app's backend, which cannot be had): endpoints of sign-up, sign-in, password reset, new shop, start figures. */
package com.zalvorix.loveshop.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class AccountRoutes {
	private AccountRoutes() {
	}

	static void register(BackendServer server) {
		server.route("/app/api/smsService/sendSMS", req -> {
			String mobile = phone(req.str("mobile"));
			if (!mobile.matches("1[34578]\\d{9}")) {
				return Reply.failure("手机号格式不正确");
			}
			req.server.newSmsCode(mobile);
			return Reply.success("验证码已发送");
		});
		server.route("/app/api/userService/userRegister", req -> {
			String mobile = phone(req.str("userName"));
			synchronized (req.store) {
				if (!codeMatches(req, mobile, req.str("smsCode"))) {
					return Reply.failure("验证码错误");
				}
				if (user(req, mobile) != null) {
					return Reply.failure("该手机号已注册");
				}
				if (req.str("password").isEmpty()) {
					return Reply.failure("请输入密码");
				}
				JsonObject user = new JsonObject();
				user.addProperty("userName", mobile);
				user.addProperty("contact", mobile);
				user.addProperty("password", req.str("password"));
				user.addProperty("head", "");
				req.store.insert("users", user);
			}
			return Reply.success("注册成功");
		});
		server.route("/app/api/userService/forgetPassword", req -> {
			String mobile = phone(req.str("contact"));
			synchronized (req.store) {
				if (!codeMatches(req, mobile, req.str("code"))) {
					return Reply.failure("验证码错误");
				}
				JsonObject user = user(req, mobile);
				if (user == null) {
					return Reply.failure("该手机号未注册");
				}
				if (req.str("password").isEmpty()) {
					return Reply.failure("请输入密码");
				}
				user.addProperty("password", req.str("password"));
			}
			return Reply.success("重置密码成功");
		});
		server.route("/shop/api/userService/userlogin", req -> {
			synchronized (req.store) {
				JsonObject user = user(req, phone(req.str("userName")));
				if (user == null || !Store.same(user, "password", req.str("password"))) {
					return Reply.failure("手机号或密码错误");
				}
				JsonObject session = new JsonObject();
				session.addProperty("userId", user.get("id").getAsString());
				session.add("userName", user.get("userName"));
				// the shop last in use (kept by getMian and changeShop), else the user's first
				JsonObject shop = user.has("shopId") ? req.store.find("shops", "id", user.get("shopId").getAsInt()) : null;
				if (shop == null) {
					shop = req.store.find("shops", "userId", user.get("id").getAsInt());
				}
				if (shop != null) {
					session.addProperty("shopId", shop.get("id").getAsString());
					session.add("shopName", shop.get("name"));
					for (String key : new String[] { "province", "city", "county", "address" }) {
						session.add(key, shop.get(key));
					}
				}
				return Reply.success(session);
			}
		});
		server.route("/store/api/userService/createShop", req -> {
			synchronized (req.store) {
				JsonObject user = user(req, phone(req.str("contact")));
				if (user == null) {
					return Reply.failure("该手机号未注册");
				}
				JsonObject shop = new JsonObject();
				shop.addProperty("name", req.str("name"));
				shop.addProperty("userId", user.get("id").getAsInt());
				shop.addProperty("contact", phone(req.str("contact")));
				shop.add("leader", user.get("userName"));
				for (String key : new String[] { "province", "city", "county", "address" }) {
					shop.addProperty(key, req.str(key));
				}
				shop.addProperty("matype", req.integer("matype", 0));
				shop.addProperty("brand", req.integer("brand", 0));
				shop.addProperty("superior", 0);
				shop.addProperty("longitude", 0);
				shop.addProperty("latitude", 0);
				shop.addProperty("usedeadline", "");
				req.store.insert("shops", shop);
			}
			return Reply.success("门店创建成功");
		});
		// ChooseAreaActivity's lists by type (no URL stands in the code: new paths beside createShop)
		server.route("/store/api/basic/getMatype", req -> Reply.success(Store.array(
				req.store.select("materialTypes", t -> Store.text(t.get("name")).contains(req.str("name"))))));
		server.route("/store/api/basic/getBrand", req -> Reply.success(Store.array(req.store.select("brands",
				b -> Store.same(b, "typeId", req.integer("typeId", 0)) && Store.text(b.get("name")).contains(req.str("name"))))));
		// PreInfoActivity: yesterday's and today's orders, today's new customers of the shop
		server.route("/shopapi/api/SalesService/getTotalnumber", req -> {
			String shopId = req.str("shopId");
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
			JsonObject figures = new JsonObject();
			figures.addProperty("yseterdaysales", count(req, "orders", shopId, "placeTime", yesterday));
			figures.addProperty("todaysales", count(req, "orders", shopId, "placeTime", today));
			figures.addProperty("todaycus", count(req, "customers", shopId, "addTime", today));
			return Reply.success(figures);
		});
		server.route("static.example", "/share/protocol.html", req -> "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<title>使用协议</title></head><body><h3>使用协议</h3><p>本应用供门店店主管理门店、客户、员工与设计方案。"
				+ "使用前请阅读本协议；注册即表示您同意本协议。</p></body></html>");
	}

	/** A number as the server keeps it: digits only (one screen sends it with spaces). */
	private static String phone(String text) {
		return text.replace(" ", "");
	}

	private static boolean codeMatches(Request req, String mobile, String code) {
		return !code.isEmpty() && code.equals(req.server.smsCode(mobile));
	}

	private static JsonObject user(Request req, String mobile) {
		return req.store.find("users", "contact", mobile);
	}

	private static int count(Request req, String table, String shopId, String dateKey, String day) {
		return req.store.select(table, r -> Store.same(r, "shopId", shopId) && r.has(dateKey)
				&& Store.text(r.get(dateKey)).startsWith(day)).size();
	}
}
