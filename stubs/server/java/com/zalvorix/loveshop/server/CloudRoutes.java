/* Backend replacement (stands in for the app's backend, which cannot be had): endpoints of cloud albums. */
package com.zalvorix.loveshop.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Table cloudFiles: folders and uploaded photos of a shop, {id, shopId, fileType ("folder" or the
 * photo's extension), fileName, level, superiorId (the folder holding it; -1 = the shop's root),
 * filePath, smalFilePath}. A photo's bytes are kept in store.files under its filePath, which the
 * server serves at the image URLs the app builds (…/images/picture/&lt;filePath&gt;).
 */
final class CloudRoutes {
	private CloudRoutes() {
	}

	static void register(BackendServer server) {
		server.route("/app/api/cloudStorageService/createFolder", CloudRoutes::createFolder);
		server.route("/happyboss/api/cloudStorageService/createFolder", CloudRoutes::createFolder);
		server.route("/app/api/cloudStorageService/fileUpload", CloudRoutes::upload);
		server.route("/happyboss/api/cloudStorageService/fileUpload", CloudRoutes::upload);
		server.route("/app/api/cloudStorageService/deleteFile", CloudRoutes::delete);
		// getPhotoAlbumNew: the shop's root folder first, then the folders in it, each with its photo count
		server.route("/app/api/DesignService/getPhotoAlbumNew", req -> {
			String shopId = req.str("shopId");
			JsonArray result = new JsonArray();
			result.add(folder(req.store, shopId, -1, "云存储", "0"));
			for (JsonObject row : children(req.store, shopId, "-1", true)) {
				result.add(folder(req.store, shopId, row.get("id").getAsInt(), Store.text(row.get("fileName")), Store.text(row.get("level"))));
			}
			return Reply.success(result);
		});
		// getPhoto (the cloud host's): the photos of folder `code`
		server.route("cloud.example", "/app/api/DesignService/getPhoto",
				req -> Reply.success(items(children(req.store, req.str("shopId"), req.str("code"), false))));
		// openFolder (older list): the folders under superiorId as {photoAlbum, picCount}
		server.route("/app/api/cloudStorageService/openFolder", req -> {
			JsonArray result = new JsonArray();
			for (JsonObject row : children(req.store, req.str("shopId"), req.str("superiorId"), true)) {
				JsonObject item = new JsonObject();
				item.add("photoAlbum", row.deepCopy());
				item.addProperty("picCount", children(req.store, req.str("shopId"), row.get("id").getAsString(), false).size());
				result.add(item);
			}
			return Reply.success(result);
		});
		// openFolder (older grid): the folders and photos under superiorId
		server.route("/happyboss/api/cloudStorageService/openFolder", req -> {
			List<JsonObject> rows = children(req.store, req.str("shopId"), req.str("superiorId"), true);
			rows.addAll(children(req.store, req.str("shopId"), req.str("superiorId"), false));
			return Reply.success(items(rows));
		});
	}

	private static String createFolder(Request req) {
		String name = req.str("newFolderName").trim();
		if (name.isEmpty() || req.str("shopId").isEmpty()) {
			return Reply.failure("文件夹名称不能为空");
		}
		JsonObject row = new JsonObject();
		row.addProperty("shopId", req.str("shopId"));
		row.addProperty("fileType", "folder");
		row.addProperty("fileName", name);
		row.addProperty("level", req.str("level"));
		row.addProperty("superiorId", req.str("superiorId"));
		return Reply.success(req.store.insert("cloudFiles", row).deepCopy());
	}

	private static String upload(Request req) {
		Request.Upload file = req.files.get("file");
		if (file == null || file.bytes.length == 0 || req.str("shopId").isEmpty()) {
			return Reply.failure("没有上传文件");
		}
		synchronized (req.store) {
			JsonObject row = new JsonObject();
			row.addProperty("shopId", req.str("shopId"));
			row.addProperty("fileType", file.fileName.substring(file.fileName.lastIndexOf('.') + 1));
			row.addProperty("fileName", file.fileName);
			row.addProperty("level", req.str("level"));
			row.addProperty("superiorId", req.str("superiorId"));
			req.store.insert("cloudFiles", row);
			String path = row.get("id").getAsString() + "_" + file.fileName;
			row.addProperty("filePath", path);
			row.addProperty("smalFilePath", path);
			req.store.files.put(path, file.bytes);
			return Reply.success(row.deepCopy());
		}
	}

	/** deleteFile {id}: a photo, or a folder with all it holds. */
	private static String delete(Request req) {
		JsonObject row = req.store.find("cloudFiles", "id", req.str("id"));
		if (row == null) {
			return Reply.failure("文件不存在");
		}
		remove(req.store, row);
		return Reply.success("");
	}

	private static void remove(Store store, JsonObject row) {
		for (JsonObject child : store.select("cloudFiles", r -> Store.same(r, "superiorId", row.get("id").getAsString()))) {
			remove(store, child);
		}
		if (row.has("filePath")) {
			store.files.remove(row.get("filePath").getAsString());
		}
		store.delete("cloudFiles", r -> r == row);
	}

	private static List<JsonObject> children(Store store, String shopId, String superiorId, boolean folders) {
		return store.select("cloudFiles", r -> Store.same(r, "shopId", shopId) && Store.same(r, "superiorId", superiorId)
				&& folders == Store.same(r, "fileType", "folder"));
	}

	/** A folder as the list reads it: id, name, value (its id as text), level, count (its photos). */
	private static JsonObject folder(Store store, String shopId, int id, String name, String level) {
		JsonObject folder = new JsonObject();
		folder.addProperty("id", id);
		folder.addProperty("name", name);
		folder.addProperty("value", String.valueOf(id));
		folder.addProperty("level", level);
		folder.addProperty("count", children(store, shopId, String.valueOf(id), false).size());
		return folder;
	}

	/** Rows as grid items: id, fileType, fileName, filePath, smalFilePath. */
	private static JsonArray items(List<JsonObject> rows) {
		JsonArray items = new JsonArray();
		for (JsonObject row : rows) {
			JsonObject item = new JsonObject();
			for (String key : new String[] { "id", "fileType", "fileName", "filePath", "smalFilePath" }) {
				if (row.has(key)) {
					item.add(key, row.get(key));
				}
			}
			items.add(item);
		}
		return items;
	}
}
