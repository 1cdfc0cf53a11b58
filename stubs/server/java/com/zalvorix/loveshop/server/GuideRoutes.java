/* Backend replacement (stands in for the app's backend, which cannot be had): endpoints of smart shopping guide. */
package com.zalvorix.loveshop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Seed tables (guide.json): welcomeWords {text}; singleDesigns {id, imageId, image, style,
 * stylename, position, positionName, apartment, communityname, province, city, county}. The
 * communities, their house types and design sets are the customer area's tables (communities,
 * apartments, apartmentSets, styles: CustomerRoutes); the shop's albums and photos are the cloud
 * albums' table cloudFiles (CloudRoutes). Published guides go to smartGuides.
 */
final class GuideRoutes {
	private GuideRoutes() {
	}

	static void register(BackendServer server) {
		server.route("/api/DesignService/getWelcomeWords", req -> {
			JsonArray words = new JsonArray();
			for (JsonObject row : req.store.table("welcomeWords")) {
				words.add(row.get("text"));
			}
			JsonObject result = new JsonObject();
			result.add("welcomeworld", words);
			return Reply.success(result);
		});
		server.route("/api/DesignService/addSmartShoper", GuideRoutes::publish);
		// the shop's albums: "全部照片" (value "0", the app's default code), then its cloud folders
		server.route("/app/api/DesignService/getPhotoAlbum", req -> {
			String shopId = req.str("shopId");
			JsonArray result = new JsonArray();
			result.add(album("全部照片", "0", photos(req.store, shopId, "0")));
			for (JsonObject folder : req.store.select("cloudFiles", r -> Store.same(r, "shopId", shopId) && Store.same(r, "fileType", "folder"))) {
				String id = folder.get("id").getAsString();
				result.add(album(Store.text(folder.get("fileName")), id, photos(req.store, shopId, id)));
			}
			return Reply.success(result);
		});
		server.route("shop.example", "/app/api/DesignService/getPhoto", req -> {
			JsonArray result = new JsonArray();
			for (JsonObject row : photos(req.store, req.str("shopId"), req.str("code"))) {
				JsonObject photo = new JsonObject();
				photo.add("id", row.get("id"));
				photo.add("filePath", row.get("filePath"));
				result.add(photo);
			}
			return Reply.success(result);
		});
		server.route("/shop/api/CommunityService/getlist", req -> {
			List<JsonObject> rows = req.store.select("communities", r -> Store.text(r.get("communityname")).contains(req.str("name"))
					&& inRegion(r, req));
			JsonArray page = Store.page(rows, req.integer("pageNo", 1), req.integer("pageSize", 8));
			for (JsonElement row : page) {
				String id = row.getAsJsonObject().get("id").getAsString();
				row.getAsJsonObject().addProperty("num", req.store.select("customers",
						c -> Store.same(c, "shopId", req.str("shopId")) && Store.same(c, "communityId", id)).size());
			}
			return codeZero("list", page);
		});
		server.route("/shop/api/CommunityService/getInfo", req -> codeZero("indoorPic",
				Store.array(req.store.select("apartments", r -> Store.same(r, "communityId", req.integer("communityId", -1))))));
		// the sets of a house type, with their style's name and their description as the theme
		server.route("/shop/api/DesignService/getSetPicList", req -> {
			JsonArray sets = Store.array(req.store.select("apartmentSets", r -> Store.same(r, "apartmentId", req.integer("aparementId", -1))));
			for (JsonElement set : sets) {
				JsonObject row = set.getAsJsonObject();
				JsonObject style = req.store.find("styles", "id", Store.text(row.get("style")));
				row.add("styleName", style == null ? null : style.get("name"));
				row.add("theme", row.get("description"));
			}
			return codeZero("themelist", sets);
		});
		// single designs of the region, filtered by style and space (0 = all); the filter lists come from the designs
		server.route("/app/api/DesignService/getSinglePic", req -> {
			int style = req.integer("style", 0);
			int position = req.integer("position", 0);
			List<JsonObject> all = req.store.table("singleDesigns");
			List<JsonObject> rows = req.store.select("singleDesigns", r -> (style == 0 || Store.same(r, "style", style))
					&& (position == 0 || Store.same(r, "position", position)) && inRegion(r, req)
					&& Store.text(r.get("communityname")).contains(req.str("communityName")));
			JsonObject result = new JsonObject();
			result.add("position", types(all, "position", "positionName"));
			result.add("style", types(all, "style", "stylename"));
			result.add("ateffects", Store.page(rows, req.integer("pageNo", 1), req.integer("pageSize", 12)));
			return Reply.success(result);
		});
	}

	/**
	 * The body is the app's hand-made JSON (PublishPhotos.toString): nothing in it is escaped, so a
	 * backslash stands for itself.
	 */
	private static String publish(Request req) {
		JsonObject guide = JsonParser.parseString(req.text().replace("\\", "\\\\")).getAsJsonObject();
		String shopId = guide.has("shopId") ? Store.text(guide.get("shopId")) : "";
		if (req.store.find("shops", "id", shopId) == null) {
			return Reply.failure("门店不存在");
		}
		if (!guide.has("customerName") || Store.text(guide.get("customerName")).trim().isEmpty()) {
			return Reply.failure("请输入姓名");
		}
		return Reply.success(req.store.insert("smartGuides", guide).deepCopy());
	}

	/** The shop's photos in a cloud folder; code "0" is all of them. */
	private static List<JsonObject> photos(Store store, String shopId, String code) {
		return store.select("cloudFiles", r -> Store.same(r, "shopId", shopId) && !Store.same(r, "fileType", "folder")
				&& ("0".equals(code) || Store.same(r, "superiorId", code)));
	}

	private static JsonObject album(String name, String value, List<JsonObject> photos) {
		JsonObject album = new JsonObject();
		album.addProperty("name", name);
		album.addProperty("value", value);
		album.addProperty("count", String.valueOf(photos.size()));
		if (!photos.isEmpty()) {
			album.add("img_path", photos.get(0).get("smalFilePath"));
		}
		return album;
	}

	/** An empty province, city or county lets every row pass; "浙江" finds "浙江省". */
	private static boolean inRegion(JsonObject row, Request req) {
		for (String key : new String[] { "province", "city", "county" }) {
			if (!req.str(key).isEmpty() && !(row.has(key) && Store.text(row.get(key)).startsWith(req.str(key)))) {
				return false;
			}
		}
		return true;
	}

	/** The distinct {id, name} pairs the rows name in two fields. */
	private static JsonArray types(List<JsonObject> rows, String idKey, String nameKey) {
		Map<String, JsonObject> types = new LinkedHashMap<String, JsonObject>();
		for (JsonObject row : rows) {
			JsonObject type = new JsonObject();
			type.add("id", row.get(idKey));
			type.add("name", row.get(nameKey));
			types.putIfAbsent(Store.text(row.get(idKey)), type);
		}
		JsonArray array = new JsonArray();
		types.values().forEach(array::add);
		return array;
	}

	/** The answer the community calls read: {"code":0, key: [...]}. */
	private static String codeZero(String key, JsonElement list) {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", 0);
		reply.add(key, list);
		return reply.toString();
	}
}
