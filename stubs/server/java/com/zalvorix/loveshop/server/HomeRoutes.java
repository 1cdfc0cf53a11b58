/* Backend replacement (stands in for the app's backend, which cannot be had): endpoints of home, drawer, shops, profile. */
package com.zalvorix.loveshop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * getMian (banner items and the user's shops), changeShop on both hosts, getOtherShop, and the
 * profile edits: name, contact and password (both checked against the SMS code sent to the
 * number), the shop's address and the avatar upload.
 */
final class HomeRoutes {
	private HomeRoutes() {
	}

	static void register(BackendServer server) {
		server.route("/shop/api/userService/getMian", HomeRoutes::main);
		server.route("/app/api/userService/changeShop", HomeRoutes::changeShop);
		server.route("/happyboss/api/userService/changeShop", HomeRoutes::changeShop);
		server.route("/happyboss/api/userService/getOtherShop", HomeRoutes::otherShops);
		server.route("/app/api/userService/upUserName", HomeRoutes::userName);
		server.route("/app/api/userService/upUserContact", HomeRoutes::userContact);
		server.route("/app/api/userService/upUserPassword", HomeRoutes::userPassword);
		server.route("/app/api/userService/upShopAdd", HomeRoutes::shopAddress);
		server.route("/shopapi/api/upload/uploadhead", HomeRoutes::uploadHead);
	}

	/** The shop as the app's Menu reads it, with its overdue mark and paid-until day. */
	private static JsonObject menu(BackendServer server, JsonObject shop) {
		JsonObject menu = shop.deepCopy();
		menu.remove("paidUntil");
		long paidUntil = shop.has("paidUntil") ? shop.get("paidUntil").getAsLong() : 0L;
		menu.addProperty("usedeadline", paidUntil == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(paidUntil)));
		menu.addProperty("isOverdue", server.isOverdue(shop));
		return menu;
	}

	private static JsonArray menus(BackendServer server, List<JsonObject> shops) {
		JsonArray array = new JsonArray();
		for (JsonObject shop : shops) {
			array.add(menu(server, shop));
		}
		return array;
	}

	/** The user's shop by id, or null when the shop is not the user's. */
	private static JsonObject ownShop(Request req, String shopId) {
		JsonObject shop = req.store.find("shops", "id", shopId);
		return shop != null && Store.same(shop, "userId", req.str("userId")) ? shop : null;
	}

	private static String main(Request req) {
		synchronized (req.store) {
			JsonObject shop = ownShop(req, req.str("shopId"));
			if (shop == null) {
				return Reply.failure("门店不存在");
			}
			JsonObject user = req.store.find("users", "id", req.str("userId"));
			if (user != null) {
				user.addProperty("shopId", shop.get("id").getAsInt());
			}
			JsonObject result = new JsonObject();
			result.addProperty("isOverdue", req.server.isOverdue(shop));
			result.add("cfs", Store.array(req.store.select("banners",
					row -> Store.same(row, "shopId", 0) || Store.same(row, "shopId", shop.get("id").getAsInt()))));
			result.add("shops", menus(req.server, req.store.select("shops", row -> Store.same(row, "userId", req.str("userId")))));
			return Reply.success(result);
		}
	}

	private static String changeShop(Request req) {
		synchronized (req.store) {
			JsonObject shop = ownShop(req, req.str("shopId"));
			if (shop == null) {
				return Reply.failure("门店不存在");
			}
			JsonObject user = req.store.find("users", "id", req.str("userId"));
			if (user != null) {
				user.addProperty("shopId", shop.get("id").getAsInt());
			}
			return Reply.success(menu(req.server, shop));
		}
	}

	/** The user's shops other than the one in use. */
	private static String otherShops(Request req) {
		synchronized (req.store) {
			JsonObject user = req.store.find("users", "id", req.str("userId"));
			if (user == null) {
				return Reply.failure("用户不存在");
			}
			return Reply.success(menus(req.server, req.store.select("shops",
					row -> Store.same(row, "userId", req.str("userId")) && !(user.has("shopId") && Store.same(row, "id", user.get("shopId").getAsInt())))));
		}
	}

	private static String userName(Request req) {
		synchronized (req.store) {
			JsonObject user = req.store.find("users", "id", req.str("userId"));
			if (user == null) {
				return Reply.status("None", "用户不存在");
			}
			if (req.str("userName").trim().isEmpty()) {
				return Reply.failure("请输入姓名");
			}
			user.addProperty("userName", req.str("userName"));
			return Reply.success("修改成功");
		}
	}

	/** Whether the code is the last one sent to the number (sent with or without its spaces). */
	private static boolean codeMatches(Request req, String mobile, String code) {
		String sent = req.server.smsCode(mobile);
		if (sent == null) {
			sent = req.server.smsCode(mobile.replace(" ", ""));
		}
		return sent != null && sent.equals(code);
	}

	private static String userContact(Request req) {
		synchronized (req.store) {
			JsonObject user = req.store.find("users", "id", req.str("userId"));
			String contact = req.str("contact").replace(" ", "");
			if (user == null) {
				return Reply.failure("用户不存在");
			}
			if (!codeMatches(req, contact, req.str("code"))) {
				return Reply.failure("验证码错误");
			}
			if (Store.same(user, "contact", contact)) {
				return Reply.failure("与原手机号相同");
			}
			if (req.store.find("users", "contact", contact) != null) {
				return Reply.failure("该手机号已被使用");
			}
			user.addProperty("contact", contact);
			return Reply.success("更改成功");
		}
	}

	private static String userPassword(Request req) {
		synchronized (req.store) {
			JsonObject user = req.store.find("users", "id", req.str("userId"));
			String contact = req.str("contact").replace(" ", "");
			if (user == null || !Store.same(user, "contact", contact)) {
				return Reply.failure("手机号与账号不符");
			}
			if (!codeMatches(req, req.str("contact"), req.str("code"))) {
				return Reply.failure("验证码错误");
			}
			if (req.str("password").isEmpty()) {
				return Reply.failure("请输入密码");
			}
			if (Store.same(user, "password", req.str("password"))) {
				return Reply.failure("与原密码相同");
			}
			user.addProperty("password", req.str("password"));
			return Reply.success("修改成功");
		}
	}

	private static String shopAddress(Request req) {
		synchronized (req.store) {
			JsonObject shop = req.store.find("shops", "id", req.str("shopId"));
			if (shop == null) {
				return Reply.status("None", "门店不存在");
			}
			if (req.str("address").trim().isEmpty()) {
				return Reply.failure("请输入详细地址");
			}
			for (String key : new String[] { "province", "city", "county", "address" }) {
				shop.addProperty(key, req.str(key));
			}
			return Reply.success("修改成功");
		}
	}

	/** Keeps the picture under its file name (served back at the image URLs) as the user's head. */
	private static String uploadHead(Request req) {
		synchronized (req.store) {
			JsonObject user = req.store.find("users", "id", req.str("userId"));
			Request.Upload file = req.files.get("file");
			if (user == null || file == null || file.bytes.length == 0) {
				return Reply.failure("上传失败");
			}
			req.store.files.put(file.fileName, file.bytes);
			user.addProperty("head", file.fileName);
			return Reply.success(file.fileName);
		}
	}
}
