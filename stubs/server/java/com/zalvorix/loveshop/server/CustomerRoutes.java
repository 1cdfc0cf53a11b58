/* Backend replacement (stands in for the app's backend, which cannot be had): endpoints of customers, follow-ups, orders, buildings. */
package com.zalvorix.loveshop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Tables: customers {id (= scid), cusid, shopId, userId, name, sex, mobile, communityId,
 * apartmentId, building, unit, room, house, demand, decoProgress, decoLevel, style, source (1
 * activity, 2 daily), province, city, county, communicate, sms, phone (counts of messages and
 * calls), card, photo, addTime}; trackings {shopId, scid, Name, Date, Content}; orders {shopId,
 * scid, orderNum, placeTime, deposit, theme, image}; cards {shopId, userId, activityId, cusId, acrad,
 * mcard}. Seed (read only): schedules, levels, styles, demands, communicates, communities,
 * apartments, apartmentSets, effects, activities.
 */
final class CustomerRoutes {
	private CustomerRoutes() {
	}

	static void register(BackendServer server) {
		// CustomListActivity: a page of the shop's customers with the filters, and the option lists
		server.route("/service/api/CustomerService/getlist", req -> {
			synchronized (req.store) {
				List<JsonObject> found = req.store.select("customers", c -> Store.same(c, "shopId", req.str("shopId"))
						&& Store.text(c.get("name")).contains(req.str("name"))
						&& matches(c, "decoProgress", req.integer("decoProgress", 0))
						&& matches(c, "decoLevel", req.integer("decoLevel", 0))
						&& matches(c, "source", req.integer("source", 0)));
				Collections.reverse(found);
				JsonArray rows = new JsonArray();
				for (JsonElement c : Store.page(found, req.integer("pageNo", 1), req.integer("pageSize", 10))) {
					rows.add(listRow(req, c.getAsJsonObject()));
				}
				JsonObject result = new JsonObject();
				result.addProperty("count", found.size());
				result.add("communitys", rows);
				for (String[] list : new String[][] { { "style", "styles" }, { "schedule", "schedules" }, { "level", "levels" },
						{ "demand", "demands" } }) {
					result.add(list[0], Store.array(req.store.table(list[1])));
				}
				return Reply.success(result);
			}
		});
		// AddCustomNextActivity: a new customer of the shop (one per mobile number)
		server.route("/store/api/CustomerService/addCustomer", req -> {
			synchronized (req.store) {
				if (req.store.find("shops", "id", req.str("shopId")) == null) {
					return Reply.failure("门店不存在");
				}
				if (req.str("name").isEmpty() || !req.str("mobile").matches("1\\d{10}")) {
					return Reply.failure("请输入姓名和正确的手机号");
				}
				if (req.store.find("customers", c -> Store.same(c, "shopId", req.str("shopId"))
						&& Store.same(c, "mobile", req.str("mobile"))) != null) {
					return Reply.failure("该手机号的客户已存在");
				}
				JsonObject customer = req.json.deepCopy();
				customer.addProperty("source", 2);
				customer.addProperty("communicate", 0);
				customer.addProperty("sms", 0);
				customer.addProperty("phone", 0);
				customer.addProperty("card", "");
				customer.addProperty("photo", "");
				customer.addProperty("addTime", now("yyyy-MM-dd HH:mm:ss"));
				req.store.insert("customers", customer);
				customer.add("cusid", customer.get("id"));
				return Reply.success("添加成功");
			}
		});
		// AddCustomActivity: the house types of the chosen community
		server.route("/server/api/CommunityService/getApartment", req -> Reply.success(Store.array(
				req.store.select("apartments", a -> Store.same(a, "communityId", req.integer("communityId", 0))))));
		// CustomDetailActivity (and CustomDetail2Activity): the customer, its orders, effect pictures of its style
		server.route("/service/api/CustomerService/getInfo", req -> {
			synchronized (req.store) {
				JsonObject c = customer(req);
				if (c == null) {
					return Reply.failure("客户不存在");
				}
				JsonObject customer = new JsonObject();
				for (String key : new String[] { "name", "province", "city", "county", "card", "photo", "source", "style",
						"decoProgress" }) {
					if (c.has(key)) {
						customer.add(key, c.get(key));
					}
				}
				customer.addProperty("community", community(req, c));
				JsonObject result = new JsonObject();
				result.add("customer", customer);
				result.add("order", Store.array(req.store.select("orders", o -> Store.same(o, "scid", c.get("id")))));
				result.add("effect", Store.array(req.store.select("effects", e -> Store.same(e, "style", c.get("style")))));
				return Reply.success(result);
			}
		});
		// the detail's pickers (source, progress, style) and its call and message buttons
		change(server, "changeSource", "source");
		change(server, "changeSchedule", "decoProgress");
		change(server, "changeStyle", "style");
		count(server, "addSms", "sms");
		count(server, "addPhone", "phone");
		server.route("/shop/api/basic/communicate", req -> Reply.success(Store.array(req.store.table("communicates"))));
		server.route("/shop/api/CustomerService/changeCommunicate", req -> {
			synchronized (req.store) {
				JsonObject c = customer(req);
				if (c == null || req.store.find("communicates", "id", req.integer("communicate", 0)) == null) {
					return Reply.failure("客户或沟通情况不存在");
				}
				c.addProperty("communicate", req.integer("communicate", 0));
				return Reply.success("修改成功");
			}
		});
		// DynamicFollowAcitivity: the follow-ups of a customer, newest first, and a new one
		server.route("/app/api/CustomerService/getDynamicTracking", req -> {
			List<JsonObject> found = req.store.select("trackings", t -> Store.same(t, "shopId", req.str("shopId"))
					&& Store.same(t, "scid", req.integer("scid", 0)));
			Collections.reverse(found);
			return Reply.success(Store.array(found));
		});
		server.route("/app/api/CustomerService/changeRemark", req -> {
			synchronized (req.store) {
				JsonObject user = req.store.find("users", "id", req.str("userId"));
				if (customer(req) == null || user == null || req.str("remark").trim().isEmpty()) {
					return Reply.failure("客户不存在或内容为空");
				}
				JsonObject tracking = new JsonObject();
				tracking.addProperty("shopId", req.str("shopId"));
				tracking.addProperty("scid", req.integer("scid", 0));
				tracking.add("Name", user.get("userName"));
				tracking.addProperty("Date", now("yyyy-MM-dd HH:mm"));
				tracking.addProperty("Content", req.str("remark"));
				req.store.insert("trackings", tracking);
				return Reply.success("提交成功");
			}
		});
		// CustomOrderActivity: a page of the shop's orders whose customer name or order number holds the text
		server.route("/service/api/SalesService/getlist", req -> {
			synchronized (req.store) {
				List<JsonObject> rows = new ArrayList<JsonObject>();
				for (JsonObject o : req.store.select("orders", o -> Store.same(o, "shopId", req.str("shopId")))) {
					JsonObject c = req.store.find("customers", "id", Store.text(o.get("scid")));
					JsonObject row = o.deepCopy();
					row.addProperty("cusName", c == null ? "" : Store.text(c.get("name")));
					row.addProperty("sex", c == null ? "" : Store.text(c.get("sex")));
					row.addProperty("mobile", c == null ? "" : Store.text(c.get("mobile")));
					if (Store.text(row.get("cusName")).contains(req.str("name")) || Store.text(o.get("orderNum")).contains(req.str("name"))) {
						rows.add(0, row);
					}
				}
				return Reply.success(Store.page(rows, req.integer("pageNo", 1), req.integer("pageSize", 10)));
			}
		});
		// BuildingListActivity (and ChooseAreaActivity type 1, which reads id and name): communities of
		// the region whose name holds the text, with the shop's customer count
		server.route("/service/api/CommunityService/getlist", req -> {
			synchronized (req.store) {
				List<JsonObject> found = req.store.select("communities", b -> Store.text(b.get("communityname")).contains(req.str("name"))
						&& inRegion(req, b, "province") && inRegion(req, b, "city") && inRegion(req, b, "county"));
				JsonArray rows = Store.page(found, req.integer("pageNo", 1), req.integer("pageSize", 8));
				for (JsonElement row : rows) {
					JsonObject b = row.getAsJsonObject();
					b.add("name", b.get("communityname"));
					b.addProperty("num", residents(req, b.get("id").getAsInt()).size());
				}
				return Reply.success(rows);
			}
		});
		// BuildingDetailActivity ({"status","data"} form): the shop's customers there and the house types
		server.route("/service/api/CommunityService/getInfo", req -> {
			synchronized (req.store) {
				JsonObject reply = new JsonObject();
				int id = req.integer("communityId", 0);
				if (req.store.find("communities", "id", id) == null) {
					reply.addProperty("status", 2);
					return reply.toString();
				}
				JsonArray customers = new JsonArray();
				for (JsonObject c : residents(req, id)) {
					JsonObject apartment = req.store.find("apartments", "id", Store.text(c.get("apartmentId")));
					JsonObject row = new JsonObject();
					row.add("name", c.get("name"));
					row.addProperty("apart", apartment == null ? "" : Store.text(apartment.get("name")));
					row.addProperty("area", apartment == null ? 0 : apartment.get("area").getAsInt());
					customers.add(row);
				}
				JsonObject data = new JsonObject();
				data.add("bc", customers);
				data.add("hlt", Store.array(req.store.select("apartments", a -> Store.same(a, "communityId", id))));
				reply.addProperty("status", 1);
				reply.add("data", data);
				return reply.toString();
			}
		});
		// HouseTypeSwapActivity: a house type's picture and the design sets made for it
		server.route("/shop/api/DesignService/getHuxingSet", req -> {
			JsonObject apartment = req.store.find("apartments", "id", req.integer("aparementId", 0));
			if (apartment == null) {
				return Reply.failure("户型不存在");
			}
			JsonObject result = new JsonObject();
			result.add("apartment", apartment);
			result.add("seteffects", Store.array(req.store.select("apartmentSets", s -> Store.same(s, "apartmentId", apartment.get("id")))));
			return Reply.success(result);
		});
		// BindCardActivity ({"status","data"} form): the running activity, then a member or activity card
		server.route("/service/api/CardService/getActivity", req -> {
			JsonObject reply = new JsonObject();
			List<JsonObject> running = req.store.select("activities", a -> Store.text(a.get("endDate")).compareTo(now("yyyy-MM-dd")) >= 0);
			reply.addProperty("status", running.isEmpty() ? 2 : 1);
			reply.add("data", Store.array(running));
			return reply.toString();
		});
		server.route("/service/api/CardService/tieCard", req -> {
			synchronized (req.store) {
				JsonObject reply = new JsonObject();
				String member = req.str("acrad");
				String activityCard = req.str("mcard");
				if (req.store.find("shops", "id", req.str("shopId")) == null) {
					reply.addProperty("status", 4);
				} else if (req.store.find("cards", c -> (!member.isEmpty() && Store.same(c, "acrad", member))
						|| (!activityCard.isEmpty() && Store.same(c, "mcard", activityCard))) != null) {
					reply.addProperty("status", 2);
				} else if (!activityCard.isEmpty() && req.store.find("activities", "id", req.integer("activityId", 0)) == null) {
					reply.addProperty("status", 3);
				} else {
					req.store.insert("cards", req.json.deepCopy());
					JsonObject c = req.store.find("customers", x -> Store.same(x, "shopId", req.str("shopId"))
							&& Store.same(x, "id", req.integer("cusId", 0)));
					if (c != null) {
						c.addProperty("card", member.isEmpty() ? activityCard : member);
					}
					reply.addProperty("status", 1);
				}
				return reply.toString();
			}
		});
	}

	/** A filter value of 0 takes every row. */
	private static boolean matches(JsonObject row, String key, int value) {
		return value == 0 || Store.same(row, key, value);
	}

	private static boolean inRegion(Request req, JsonObject row, String key) {
		return req.str(key).isEmpty() || Store.same(row, key, req.str(key));
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** The shop's customer the request names by scid. */
	private static JsonObject customer(Request req) {
		return req.store.find("customers", c -> Store.same(c, "id", req.integer("scid", 0))
				&& (req.str("shopId").isEmpty() || Store.same(c, "shopId", req.str("shopId"))));
	}

	/** The community's name, or the address of a self-built house. */
	private static String community(Request req, JsonObject c) {
		JsonObject b = req.store.find("communities", "id", Store.text(c.get("communityId")));
		return b == null ? Store.text(c.get("house")) : Store.text(b.get("communityname"));
	}

	private static List<JsonObject> residents(Request req, int communityId) {
		return req.store.select("customers", c -> Store.same(c, "shopId", req.str("shopId")) && Store.same(c, "communityId", communityId));
	}

	private static JsonObject listRow(Request req, JsonObject c) {
		JsonObject row = new JsonObject();
		row.add("scid", c.get("id"));
		row.add("cusid", c.get("cusid"));
		for (String key : new String[] { "name", "sex", "sms", "phone", "photo", "province", "city", "county" }) {
			row.add(key, c.get(key));
		}
		JsonObject communicate = req.store.find("communicates", "id", Store.text(c.get("communicate")));
		row.addProperty("communicate", communicate == null ? "" : Store.text(communicate.get("name")));
		row.addProperty("community", community(req, c));
		return row;
	}

	/** A picker of the detail screen sets one field of the customer. */
	private static void change(BackendServer server, String name, String key) {
		server.route("/service/api/CustomerService/" + name, req -> {
			synchronized (req.store) {
				JsonObject c = customer(req);
				if (c == null) {
					return Reply.failure("客户不存在");
				}
				c.addProperty(key, req.integer(key, 0));
				return Reply.success("修改成功");
			}
		});
	}

	/** A message or a call to the customer is counted. */
	private static void count(BackendServer server, String name, String key) {
		server.route("/service/api/CustomerService/" + name, req -> {
			synchronized (req.store) {
				JsonObject c = customer(req);
				if (c == null) {
					return Reply.failure("客户不存在");
				}
				c.addProperty(key, c.get(key).getAsInt() + 1);
				return Reply.success("已记录");
			}
		});
	}
}
