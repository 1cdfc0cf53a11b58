/* Backend replacement (stands in for the app's backend, which cannot be had): endpoints of designs and 3D scenes. */
package com.zalvorix.loveshop.server;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Design pictures, design sets with their pictures, and 3D scenes: read from the seed tables
 * designStyles, designPositions {id, name}, singlePictures {style, position, …}, designSets
 * {style, room, area, …}, setPictures {themetid, …} and scenes; filtered and paged by the
 * request's fields (0 = no filter).
 */
final class DesignRoutes {
	private DesignRoutes() {
	}

	static void register(BackendServer server) {
		server.route("/shop/api/DesignService/getSinglePic", req -> {
			int style = req.integer("style", 0);
			int position = req.integer("position", 0);
			List<JsonObject> rows = req.store.select("singlePictures",
					row -> matches(row, "style", style) && matches(row, "position", position));
			JsonObject result = new JsonObject();
			result.add("position", Store.array(req.store.table("designPositions")));
			result.add("style", Store.array(req.store.table("designStyles")));
			result.add("ateffects", Store.page(rows, req.integer("pageNo", 1), req.integer("pageSize", 12)));
			return Reply.success(result);
		});
		server.route("/shop/api/DesignService/getSetPic", req -> {
			int style = req.integer("style", 0);
			int room = req.integer("room", 0);
			int areaMin = req.integer("areamin", 0);
			int areaMax = req.integer("areamax", 0);
			List<JsonObject> rows = req.store.select("designSets", row -> matches(row, "style", style)
					&& matches(row, "room", room) && (areaMax == 0 || row.get("area").getAsInt() >= areaMin
							&& row.get("area").getAsInt() <= areaMax));
			JsonObject result = new JsonObject();
			result.add("style", Store.array(req.store.table("designStyles")));
			result.add("seteffects", Store.page(rows, req.integer("pageNo", 1), req.integer("pageSize", 8)));
			return Reply.success(result);
		});
		// A set without pictures answers a null Result, which the app shows as empty.
		server.route("/app/api/DesignService/getSetPicinfo", req -> {
			List<JsonObject> rows = req.store.select("setPictures",
					row -> Store.same(row, "themetid", req.integer("themeid", -1)) && matches(row, "style", req.integer("style", 0)));
			return Reply.success(rows.isEmpty() ? JsonNull.INSTANCE : Store.array(rows));
		});
		server.route("/shop/api/DesignService/getU3dPic", req -> Reply.success(Store.array(req.store.table("scenes"))));
	}

	/** A filter value of 0 lets every row pass. */
	private static boolean matches(JsonObject row, String key, int value) {
		return value == 0 || Store.same(row, key, value);
	}
}
