/* Backend replacement (stands in for the app's backend, which cannot be had): answer shapes. */
package com.zalvorix.loveshop.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** The app reads {"ResultStatus":"Success","Result":…}; any other status is a refusal. */
public final class Reply {
	private static final Gson GSON = new Gson();

	private Reply() {
	}

	public static String status(String status, Object result) {
		JsonObject reply = new JsonObject();
		reply.addProperty("ResultStatus", status);
		reply.add("Result", toJson(result));
		return reply.toString();
	}

	public static String success(Object result) {
		return status("Success", result);
	}

	public static String failure(String message) {
		return status("Error", message);
	}

	static JsonElement toJson(Object value) {
		if (value instanceof JsonElement) {
			return (JsonElement) value;
		}
		if (value instanceof String) {
			return new JsonPrimitive((String) value);
		}
		return GSON.toJsonTree(value);
	}
}
