/* Backend replacement (stands in for the app's backend, which cannot be had): endpoints of reports, supervision, league. */
package com.zalvorix.loveshop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity figures (getAchievementOfAct, getContributeOrder) from the seeded leagueActivities and the
 * shop's "achievements" and "contributions" rows {shopId, actId, date, ...}; the shop's new
 * customers and orders of a day or month (getAchievementOfNol, getShopOrdersNol) from the
 * "customers" (addTime) and "orders" (placeTime) tables of the customers' routes;
 * the checklists of
 * supervision (getSupervisionList/addSupervision) and daily work (getDayworkList/addDaywork)
 * from the seeded "supervisionItems"/"dayworkItems", with each shop's ticks per day kept in
 * "supervisions"/"dayworks"; getCompleteAll reports both flags of a day.
 */
final class ReportRoutes {
	private ReportRoutes() {
	}

	static void register(BackendServer server) {
		server.route("/server/api/achievementService/getAchievementOfAct", ReportRoutes::achievementOfAct);
		server.route("/shop/api/achievementService/getContributeOrder", ReportRoutes::contributeOrder);
		server.route("/service/api/achievementService/getAchievementOfNol", ReportRoutes::customersOfDay);
		server.route("/app/api/achievementService/getAchievementOfNol", ReportRoutes::customersOfDay);
		server.route("/app/api/achievementService/getShopOrdersNol", ReportRoutes::ordersOfDay);
		server.route("/app/api/supervisionService/getCompleteAll", ReportRoutes::completeAll);
		server.route("/app/api/supervisionService/getSupervisionList",
				req -> checklist(req, "supervisionItems", "supervisions", "supervisionFlag"));
		server.route("/app/api/supervisionService/addSupervision", ReportRoutes::addSupervision);
		server.route("/shopserver/api/supervisionService/getDayworkList",
				req -> checklist(req, "dayworkItems", "dayworks", "dayworkFlag"));
		server.route("/shopserver/api/supervisionService/addDaywork", ReportRoutes::addDaywork);
	}

	/** The activity asked for (its id, else the first), with selectTime: today within its dates. */
	private static JsonObject activity(Request req, JsonArray acts) {
		for (JsonElement act : acts) {
			if (Store.same(act.getAsJsonObject(), "id", req.str("id"))) {
				return act.getAsJsonObject();
			}
		}
		return acts.size() > 0 ? acts.get(0).getAsJsonObject() : null;
	}

	private static JsonArray activities(Request req) {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		JsonArray acts = Store.array(req.store.table("leagueActivities"));
		for (JsonElement element : acts) {
			JsonObject act = element.getAsJsonObject();
			String start = act.get("starTime").getAsString();
			String end = act.get("endTime").getAsString();
			act.addProperty("selectTime", today.compareTo(start) < 0 ? start : today.compareTo(end) > 0 ? end : today);
		}
		return acts;
	}

	/** The shop's rows of the activity on the selected day (isSum 0) or from its start to that day. */
	private static List<JsonObject> figures(Request req, String table, JsonObject act) {
		String start = req.str("starTime").isEmpty() ? act.get("starTime").getAsString() : req.str("starTime");
		String day = req.str("selectTime").isEmpty() ? act.get("selectTime").getAsString() : req.str("selectTime");
		boolean sum = req.integer("isSum", 1) == 1;
		return req.store.select(table, row -> Store.same(row, "shopId", req.str("shopId"))
				&& Store.same(row, "actId", act.get("id").getAsInt())
				&& (sum ? row.get("date").getAsString().compareTo(start) >= 0 && row.get("date").getAsString().compareTo(day) <= 0
						: Store.same(row, "date", day)));
	}

	/** Rows summed per key; the other fields are taken from the key's first row. */
	private static JsonArray grouped(List<JsonObject> rows, String key, String... counts) {
		Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
		for (JsonObject row : rows) {
			JsonObject group = groups.get(row.get(key).getAsString());
			if (group == null) {
				groups.put(row.get(key).getAsString(), row.deepCopy());
				continue;
			}
			for (String count : counts) {
				group.addProperty(count, group.get(count).getAsInt() + row.get(count).getAsInt());
			}
		}
		JsonArray array = new JsonArray();
		for (JsonObject group : groups.values()) {
			array.add(group);
		}
		return array;
	}

	private static int total(JsonArray rows, String count) {
		int total = 0;
		for (JsonElement row : rows) {
			total += row.getAsJsonObject().get(count).getAsInt();
		}
		return total;
	}

	private static String achievementOfAct(Request req) {
		synchronized (req.store) {
			JsonArray acts = activities(req);
			JsonObject act = activity(req, acts);
			JsonArray achievement = act == null ? new JsonArray()
					: grouped(figures(req, "achievements", act), "name", "soldCardNum", "orderdNum");
			JsonArray contributions = act == null ? new JsonArray()
					: grouped(figures(req, "contributions", act), "brandName", "contributeOrderNum");
			JsonObject result = new JsonObject();
			result.add("act", acts);
			result.add("achievement", achievement);
			result.addProperty("contributeOrderNum", total(contributions, "contributeOrderNum"));
			result.addProperty("soldCardNum", total(achievement, "soldCardNum"));
			result.addProperty("orderdNum", total(achievement, "orderdNum"));
			return Reply.success(result);
		}
	}

	private static String contributeOrder(Request req) {
		synchronized (req.store) {
			JsonObject act = activity(req, activities(req));
			return Reply.success(act == null ? new JsonArray()
					: grouped(figures(req, "contributions", act), "brandName", "contributeOrderNum"));
		}
	}

	/** "2016-3-5", "2016-03-05" or "2016-03" as the zero-padded prefix of the dates it covers. */
	private static String datePrefix(String date) {
		StringBuilder prefix = new StringBuilder();
		for (String part : date.split("-")) {
			prefix.append(prefix.length() == 0 ? part : "-" + (part.length() < 2 ? "0" + part : part));
		}
		return prefix.toString();
	}

	/** {"ResultStatus":"Success","Count":n,"Result":[rows]}: the shop's rows of the day or month asked for. */
	private static String ofDay(Request req, String table, String dateKey, java.util.function.Function<JsonObject, JsonObject> item) {
		synchronized (req.store) {
			String prefix = datePrefix(req.str("date"));
			JsonArray rows = new JsonArray();
			for (JsonObject row : req.store.select(table, r -> Store.same(r, "shopId", req.str("shopId"))
					&& r.has(dateKey) && Store.text(r.get(dateKey)).startsWith(prefix))) {
				rows.add(item.apply(row));
			}
			JsonObject reply = new JsonObject();
			reply.addProperty("ResultStatus", "Success");
			reply.addProperty("Count", rows.size());
			reply.add("Result", rows);
			return reply.toString();
		}
	}

	/** New customers by their addTime, as the customer rows read them. */
	private static String customersOfDay(Request req) {
		return ofDay(req, "customers", "addTime", c -> {
			JsonObject item = c.deepCopy();
			item.add("realname", c.get("name"));
			item.add("image", c.get("photo"));
			return item;
		});
	}

	/** Orders by their placeTime, with the name of their customer (scid). */
	private static String ordersOfDay(Request req) {
		return ofDay(req, "orders", "placeTime", o -> {
			JsonObject item = o.deepCopy();
			JsonObject c = req.store.find("customers", "id", Store.text(o.get("scid")));
			item.addProperty("cusName", c == null ? "" : Store.text(c.get("name")));
			item.addProperty("deposit", Store.text(o.get("deposit")));
			item.add("content", o.get("theme"));
			return item;
		});
	}

	private static JsonObject dayRow(Request req, String table, String shopId, String date) {
		return req.store.find(table, row -> Store.same(row, "shopId", shopId) && Store.same(row, "dodate", date));
	}

	private static int flag(JsonObject row, String key) {
		return row == null ? 0 : row.get(key).getAsInt();
	}

	private static String completeAll(Request req) {
		synchronized (req.store) {
			JsonObject result = new JsonObject();
			result.addProperty("supervisionFlag",
					flag(dayRow(req, "supervisions", req.str("shopId"), req.str("dodate")), "supervisionFlag"));
			result.addProperty("dayworkFlag", flag(dayRow(req, "dayworks", req.str("shopId"), req.str("dodate")), "dayworkFlag"));
			return Reply.success(result);
		}
	}

	/** The seeded groups with each item's isChecked "1" when the shop ticked it that day. */
	private static String checklist(Request req, String items, String ticks, String flagKey) {
		synchronized (req.store) {
			JsonObject day = dayRow(req, ticks, req.str("shopId"), req.str("dodate"));
			JsonArray list = Store.array(req.store.table(items));
			for (JsonElement group : list) {
				if (!group.getAsJsonObject().has("detail")) continue;
				for (JsonElement item : group.getAsJsonObject().getAsJsonArray("detail")) {
					item.getAsJsonObject().addProperty("isChecked",
							day != null && day.getAsJsonArray("ids").contains(item.getAsJsonObject().get("id")) ? "1" : "0");
				}
			}
			JsonObject result = new JsonObject();
			result.addProperty(flagKey, flag(day, flagKey));
			if (day != null && day.has("summary")) {
				result.add("sum", day.get("summary"));
			}
			result.add("list", list);
			return Reply.success(result);
		}
	}

	/** Keeps a day's ticks (and summary) of a shop, replacing the ones stored before. */
	private static String keepDay(Request req, String table, String shopId, String date, JsonArray picked, JsonObject row) {
		if (shopId.isEmpty() || date.isEmpty()) {
			return Reply.failure("门店或日期为空");
		}
		JsonArray ids = new JsonArray();
		for (JsonElement item : picked == null ? new JsonArray() : picked) {
			ids.add(item.getAsJsonObject().get("id"));
		}
		synchronized (req.store) {
			req.store.delete(table, old -> Store.same(old, "shopId", shopId) && Store.same(old, "dodate", date));
			row.addProperty("shopId", shopId);
			row.addProperty("dodate", date);
			row.add("ids", ids);
			req.store.insert(table, row);
		}
		return Reply.success(row);
	}

	private static String addSupervision(Request req) {
		JsonObject row = new JsonObject();
		row.addProperty("userId", req.str("userId"));
		row.addProperty("summary", req.str("summary"));
		row.addProperty("supervisionFlag", req.integer("supervisionFlag", 0));
		return keepDay(req, "supervisions", req.str("shopId"), req.str("dodate"), req.json.getAsJsonArray("ids"), row);
	}

	/** The body's fields carry other names: id = shopId, name = userId, order = flag, theme = date. */
	private static String addDaywork(Request req) {
		JsonObject row = new JsonObject();
		row.addProperty("userId", req.str("name"));
		row.addProperty("dayworkFlag", req.integer("order", 0));
		return keepDay(req, "dayworks", req.str("id"), req.str("theme"), req.json.getAsJsonArray("details"), row);
	}
}
