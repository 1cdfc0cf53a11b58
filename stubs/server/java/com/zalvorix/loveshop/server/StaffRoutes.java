/* Backend replacement (stands in for the app's backend, which cannot be had): endpoints of staff and tasks. */
package com.zalvorix.loveshop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Employees of a shop (table employees, roles from the seed) and tasks: a task {userId (who
 * released it), content, finishDate, releaseDate, voided} goes to people through taskUsers rows
 * {taskId, userId, state 0 unread / 1 read / 2 done}. A task counts as finished ("0") once every
 * person has done it, void ("2") once deleted, else in use ("1").
 */
final class StaffRoutes {
	private StaffRoutes() {
	}

	static void register(BackendServer server) {
		server.route("/app/api/userService/getUser", req -> Reply.success(employees(req)));
		server.route("/shopserver/api/userService/getShopRole", req -> Reply.success(roles(req)));
		server.route("/app/api/userService/getShopRole", req -> roles(req).toString());
		server.route("/shopserver/api/userService/addUser", StaffRoutes::addUser);
		server.route("/app/api/userService/upUser", StaffRoutes::upUser);
		server.route("/service/api/TaskService/releaseTask", StaffRoutes::releaseTask);
		server.route("/app/api/TaskService/TaskManager", StaffRoutes::taskManager);
		server.route("/app/api/TaskService/TaskManagerinfo", StaffRoutes::taskPersons);
		server.route("/app/api/TaskService/deTask", StaffRoutes::deleteTask);
		server.route("/app/api/TaskService/getUsers", StaffRoutes::taskUsers);
		server.route("/happyboss/api/TaskService/getMylist", StaffRoutes::myTasks);
		server.route("/app/api/TaskService/getTaskinfo", StaffRoutes::taskInfo);
		server.route("/app/api/TaskService/upState", StaffRoutes::updateState);
	}

	private static JsonArray employees(Request req) {
		JsonArray result = new JsonArray();
		for (JsonObject row : req.store.select("employees", e -> Store.same(e, "shopId", req.str("shopId")))) {
			JsonObject employee = row.deepCopy();
			JsonObject role = req.store.find("roles", "id", Store.text(row.get("roleId")));
			employee.addProperty("role", role == null ? "" : role.get("name").getAsString());
			result.add(employee);
		}
		return result;
	}

	private static JsonArray roles(Request req) {
		return Store.array(req.store.table("roles"));
	}

	private static String addUser(Request req) {
		synchronized (req.store) {
			String contact = req.str("contact");
			if (req.store.find("employees", e -> Store.same(e, "shopId", req.str("shopId"))
					&& Store.same(e, "contact", contact)) != null) {
				return Reply.failure("该手机号已是本店员工");
			}
			JsonObject employee = new JsonObject();
			for (String key : new String[] { "shopId", "name", "contact", "sex", "birthday", "address", "post" }) {
				employee.addProperty(key, req.str(key));
			}
			for (String key : new String[] { "isDaywork", "isSupervision", "roleId" }) {
				employee.addProperty(key, req.integer(key, 0));
			}
			employee.addProperty("loginId", 0);
			employee.addProperty("image", "");
			employee.addProperty("isa", "");
			employee.addProperty("isQuite", 0);
			req.store.insert("employees", employee);
			return Reply.success("添加成功");
		}
	}

	/** Plain text: Success, or Error when the employee is not one of the shop's. */
	private static String upUser(Request req) {
		synchronized (req.store) {
			JsonObject employee = req.store.find("employees", e -> Store.same(e, "id", req.str("id"))
					&& Store.same(e, "shopId", req.str("shopId")));
			if (employee == null) {
				return "Error";
			}
			for (String key : new String[] { "name", "contact", "sex", "birthday", "address", "post" }) {
				employee.addProperty(key, req.str(key));
			}
			for (String key : new String[] { "isDaywork", "isSupervision", "roleId" }) {
				employee.addProperty(key, req.integer(key, 0));
			}
			return "Success";
		}
	}

	/** Answers {status, msg}, not the envelope. */
	private static String releaseTask(Request req) {
		JsonObject answer = new JsonObject();
		synchronized (req.store) {
			if (req.store.find("users", "id", req.str("userId")) == null) {
				answer.addProperty("status", 0);
				answer.addProperty("msg", "用户不存在");
				return answer.toString();
			}
			JsonObject task = new JsonObject();
			task.addProperty("userId", req.str("userId"));
			task.addProperty("content", req.str("content"));
			task.addProperty("finishDate", req.str("date"));
			task.addProperty("releaseDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			task.addProperty("voided", false);
			req.store.insert("tasks", task);
			for (String user : req.str("users").split(",")) {
				JsonObject person = new JsonObject();
				person.addProperty("taskId", task.get("id").getAsInt());
				person.addProperty("userId", user.trim());
				person.addProperty("state", 0);
				req.store.insert("taskUsers", person);
			}
		}
		answer.addProperty("status", 1);
		answer.addProperty("msg", "发布成功");
		return answer.toString();
	}

	private static String taskState(Store store, JsonObject task) {
		if (task.get("voided").getAsBoolean()) {
			return "2";
		}
		List<JsonObject> persons = store.select("taskUsers", p -> Store.same(p, "taskId", task.get("id")));
		return !persons.isEmpty() && persons.stream().allMatch(p -> Store.same(p, "state", 2)) ? "0" : "1";
	}

	private static String taskManager(Request req) {
		List<JsonObject> tasks = req.store.select("tasks", t -> Store.same(t, "userId", req.str("userId"))
				&& taskState(req.store, t).equals(req.str("state")));
		return Reply.success(Store.array(tasks));
	}

	private static String taskPersons(Request req) {
		JsonArray result = new JsonArray();
		for (JsonObject p : req.store.select("taskUsers", p -> Store.same(p, "taskId", req.str("id")))) {
			JsonObject employee = req.store.find("employees", "id", Store.text(p.get("userId")));
			JsonObject person = new JsonObject();
			person.addProperty("name", employee == null ? "" : employee.get("name").getAsString());
			person.addProperty("state", p.get("state").getAsInt());
			person.addProperty("image", employee == null ? "" : employee.get("image").getAsString());
			result.add(person);
		}
		return Reply.success(result);
	}

	private static String deleteTask(Request req) {
		synchronized (req.store) {
			JsonObject task = req.store.find("tasks", "id", req.str("id"));
			if (task == null) {
				return Reply.failure("任务不存在");
			}
			task.addProperty("voided", true);
			return Reply.success("");
		}
	}

	private static String taskUsers(Request req) {
		JsonArray result = new JsonArray();
		for (JsonObject e : req.store.select("employees", e -> Store.same(e, "shopId", req.str("shopId")))) {
			JsonObject user = new JsonObject();
			for (String key : new String[] { "id", "name", "post", "contact" }) {
				user.add(key, e.get(key));
			}
			result.add(user);
		}
		return Reply.success(result);
	}

	private static String myTasks(Request req) {
		if (req.store.find("users", "id", req.str("userId")) == null) {
			return Reply.failure("用户不存在");
		}
		List<JsonObject> mine = req.store.select("taskUsers", p -> Store.same(p, "userId", req.str("userId"))
				&& Store.same(p, "state", req.str("state"))
				&& !req.store.find("tasks", "id", Store.text(p.get("taskId"))).get("voided").getAsBoolean());
		JsonArray result = new JsonArray();
		for (JsonElement element : Store.page(mine, req.integer("pageNo", 1), req.integer("pageSize", 10))) {
			JsonObject p = element.getAsJsonObject();
			JsonObject task = req.store.find("tasks", "id", Store.text(p.get("taskId")));
			JsonObject row = new JsonObject();
			row.add("infoId", p.get("id"));
			row.add("finishDate", task.get("finishDate"));
			row.add("content", task.get("content"));
			row.add("releaseDate", task.get("releaseDate"));
			result.add(row);
		}
		return Reply.success(result);
	}

	private static String taskInfo(Request req) {
		JsonObject p = req.store.find("taskUsers", "id", req.str("infoId"));
		if (p == null) {
			return Reply.failure("任务不存在");
		}
		JsonObject task = req.store.find("tasks", "id", Store.text(p.get("taskId")));
		JsonObject releaser = req.store.find("users", "id", Store.text(task.get("userId")));
		JsonObject info = new JsonObject();
		info.addProperty("name", releaser == null ? "" : releaser.get("userName").getAsString());
		info.add("releaseDate", task.get("releaseDate"));
		info.add("content", task.get("content"));
		info.add("finishDate", task.get("finishDate"));
		info.addProperty("image", releaser == null || !releaser.has("head") ? "" : releaser.get("head").getAsString());
		return Reply.success(info);
	}

	private static String updateState(Request req) {
		synchronized (req.store) {
			JsonObject p = req.store.find("taskUsers", "id", req.str("infoId"));
			if (p == null) {
				return Reply.failure("任务不存在");
			}
			p.addProperty("state", req.integer("state", 0));
			return Reply.success("");
		}
	}
}
