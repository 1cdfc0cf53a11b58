/* Backend replacement (stands in for the app's backend, which cannot be had): one request as sent. */
package com.zalvorix.loveshop.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** The request: path, the JSON body (empty object when there is none) and multipart parts. */
public class Request {
	public final String path;
	public final byte[] body;
	public final JsonObject json;
	/** Multipart text parts by name. */
	public final Map<String, String> fields = new LinkedHashMap<String, String>();
	/** Multipart file parts by name: the file name and its bytes. */
	public final Map<String, Upload> files = new LinkedHashMap<String, Upload>();
	public final BackendServer server;
	public final Store store;

	public static class Upload {
		public final String fileName;
		public final byte[] bytes;

		Upload(String fileName, byte[] bytes) {
			this.fileName = fileName;
			this.bytes = bytes;
		}
	}

	Request(BackendServer server, String path, String contentType, byte[] body) {
		this.server = server;
		this.store = server.store;
		this.path = path;
		this.body = body;
		JsonObject parsed = new JsonObject();
		if (contentType != null && contentType.startsWith("multipart/form-data")) {
			parseMultipart(contentType.substring(contentType.indexOf("boundary=") + 9));
		} else if (body.length > 0) {
			try {
				JsonElement element = JsonParser.parseString(text());
				if (element.isJsonObject()) {
					parsed = element.getAsJsonObject();
				}
			} catch (RuntimeException notJson) {
				// a body that is not a JSON object is left for the route to read as text
			}
		}
		this.json = parsed;
	}

	/** The body as text (UTF-8, the app's ISO-8859-1 bodies are ASCII for the fields it checks). */
	public String text() {
		return new String(body, StandardCharsets.UTF_8);
	}

	/** A field of the JSON body, or a multipart text part, as a string ("" when absent or null). */
	public String str(String key) {
		if (json.has(key) && !json.get(key).isJsonNull()) {
			JsonElement value = json.get(key);
			return value.isJsonPrimitive() ? value.getAsString() : value.toString();
		}
		String field = fields.get(key);
		return field == null ? "" : field;
	}

	/** A field as an int; a missing or unreadable value gives the default. */
	public int integer(String key, int defaultValue) {
		try {
			return Integer.parseInt(str(key).trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	private void parseMultipart(String boundary) {
		String raw = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : raw.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			String content = part.substring(headerEnd + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			String name = attribute(headers, "name");
			String fileName = attribute(headers, "filename");
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (fileName != null) {
				files.put(name, new Upload(fileName, bytes));
			} else if (name != null) {
				fields.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	private static String attribute(String headers, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}
}
