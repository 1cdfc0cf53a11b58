/* Backend replacement (stands in for the app's backend, which cannot be had): endpoints of subscription renewal and payment records. */
package com.zalvorix.loveshop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Table renewalOrders: {id, shopId, userId, rechargeStyle, months, cash, status, createTime}. An order
 * stays pending ("待支付"): nothing the app sends marks it or its shop paid (the app never reports
 * a payment); only a test's own server.makeShopPaid does.
 */
final class PayRoutes {
	/** rechargeStyle "1" = 3 months for 1500, "2" = 6 months for 2999. */
	private static final String[][] PLANS = { { "1", "3", "1500" }, { "2", "6", "2999" } };

	private PayRoutes() {
	}

	static void register(BackendServer server) {
		server.route("/happyboss/api/AlipayService/getOrder", PayRoutes::order);
		server.route("/happyboss/api/AlipayService/getOrderList", req -> {
			List<JsonObject> orders = req.store.select("renewalOrders", r -> Store.same(r, "shopId", req.str("shopId")));
			Collections.reverse(orders);
			JsonArray result = new JsonArray();
			for (JsonObject order : orders) {
				JsonObject item = new JsonObject();
				item.addProperty("date", order.get("createTime").getAsString());
				item.addProperty("name", "续费" + order.get("months").getAsString() + "个月");
				item.addProperty("remark", order.get("status").getAsString());
				item.addProperty("cash", order.get("cash").getAsString() + "元");
				result.add(item);
			}
			return Reply.success(result);
		});
		server.route("/happyboss/api/userService/getIsOverdue", req -> {
			JsonObject shop = req.store.find("shops", "id", req.str("shopId"));
			if (shop == null) {
				return Reply.failure("门店不存在");
			}
			JsonObject result = new JsonObject();
			result.addProperty("isOverdue", req.server.isOverdue(shop));
			return Reply.success(result);
		});
	}

	/** getOrder: records a pending order for the shop and answers its order info and sign. */
	private static String order(Request req) throws Exception {
		JsonObject shop = req.store.find("shops", "id", req.str("shopId"));
		String[] plan = null;
		for (String[] p : PLANS) {
			if (p[0].equals(req.str("rechargeStyle")) && p[2].equals(req.str("cash"))) {
				plan = p;
			}
		}
		if (shop == null || plan == null) {
			return Reply.failure(shop == null ? "门店不存在" : "充值方式不正确");
		}
		JsonObject order = new JsonObject();
		order.addProperty("shopId", req.str("shopId"));
		order.addProperty("userId", req.str("userId"));
		order.addProperty("rechargeStyle", plan[0]);
		order.addProperty("months", plan[1]);
		order.addProperty("cash", plan[2]);
		order.addProperty("status", "待支付");
		order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		req.store.insert("renewalOrders", order);
		String info = "out_trade_no=\"" + order.get("id").getAsString() + "\"&subject=\"续费" + plan[1] + "个月\"&body=\""
				+ shop.get("name").getAsString() + "\"&total_fee=\"" + plan[2] + "\"";
		JsonObject result = new JsonObject();
		result.addProperty("orderinfo", info);
		result.addProperty("sign", Base64.getEncoder().encodeToString(
				MessageDigest.getInstance("SHA-256").digest(info.getBytes(StandardCharsets.UTF_8))));
		return Reply.success(result);
	}
}
