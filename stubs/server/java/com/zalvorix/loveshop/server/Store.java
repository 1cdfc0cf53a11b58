/* Backend replacement (stands in for the app's backend, which cannot be had): its data store. */
package com.zalvorix.loveshop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Tables of JSON rows. What the app sends is kept here; what it only reads comes from the seed
 * files (stubs/server/resources/seed/*.json: each a JSON object of table name to rows).
 * Shared tables: users {id, userName, contact, password, head}, shops {id, name, userId, contact,
 * leader, province, city, county, address, matype, brand, superior, longitude, latitude,
 * usedeadline, paidUntil (ms; 0 = never paid)}.
 */
public class Store {
	/** Seed files read in this order; a missing one is skipped. */
	static final String[] SEEDS = { "common", "account", "home", "customer", "staff", "report", "design", "guide",
			"cloud", "pay" };

	private final Map<String, List<JsonObject>> tables = new LinkedHashMap<String, List<JsonObject>>();
	private final Map<String, Integer> lastIds = new LinkedHashMap<String, Integer>();
	/** Uploaded files by file name. */
	public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

	public synchronized void reset() {
		tables.clear();
		lastIds.clear();
		files.clear();
		for (String seed : SEEDS) {
			InputStream in = Store.class.getResourceAsStream("/seed/" + seed + ".json");
			if (in == null) {
				continue;
			}
			JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			for (Map.Entry<String, JsonElement> table : data.entrySet()) {
				for (JsonElement row : table.getValue().getAsJsonArray()) {
					insert(table.getKey(), row.getAsJsonObject());
				}
			}
		}
	}

	/** The rows of a table (created empty when new); callers synchronize on the store to change it. */
	public synchronized List<JsonObject> table(String name) {
		List<JsonObject> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<JsonObject>();
			tables.put(name, rows);
		}
		return rows;
	}

	/** Adds a row; a row without an "id" gets the next one of its table. */
	public synchronized JsonObject insert(String table, JsonObject row) {
		int last = lastIds.containsKey(table) ? lastIds.get(table) : 0;
		if (row.has("id")) {
			last = Math.max(last, row.get("id").getAsInt());
		} else {
			row.addProperty("id", ++last);
		}
		lastIds.put(table, last);
		table(table).add(row);
		return row;
	}

	public synchronized JsonObject find(String table, Predicate<JsonObject> test) {
		for (JsonObject row : table(table)) {
			if (test.test(row)) {
				return row;
			}
		}
		return null;
	}

	/** The row whose field has this value (compared as text, so 3 and "3" meet). */
	public synchronized JsonObject find(String table, String key, Object value) {
		return find(table, row -> same(row, key, value));
	}

	public synchronized List<JsonObject> select(String table, Predicate<JsonObject> test) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject row : table(table)) {
			if (test.test(row)) {
				found.add(row);
			}
		}
		return found;
	}

	public synchronized boolean delete(String table, Predicate<JsonObject> test) {
		return table(table).removeIf(test);
	}

	/** Whether a file name stands in any row (a seed picture). */
	public synchronized boolean mentions(String fileName) {
		for (List<JsonObject> rows : tables.values()) {
			for (JsonObject row : rows) {
				if (row.toString().contains(fileName)) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean same(JsonObject row, String key, Object value) {
		return row.has(key) && !row.get(key).isJsonNull() && text(row.get(key)).equals(String.valueOf(value));
	}

	public static String text(JsonElement element) {
		return element.isJsonPrimitive() ? element.getAsString() : element.toString();
	}

	/** Page pageIndex (from 1) of pageSize rows, as a JSON array of copies. */
	public static JsonArray page(List<JsonObject> rows, int pageIndex, int pageSize) {
		JsonArray page = new JsonArray();
		int from = Math.max(0, (pageIndex - 1) * pageSize);
		for (int i = from; i < rows.size() && i < from + pageSize; i++) {
			page.add(rows.get(i).deepCopy());
		}
		return page;
	}

	public static JsonArray array(List<JsonObject> rows) {
		return page(rows, 1, Integer.MAX_VALUE);
	}
}
