/* Backend replacement (stands in for the app's backend, which cannot be had): the HTTP server. */
package com.zalvorix.loveshop.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * A small HTTP server on 127.0.0.1 that the app reaches as its HTTP proxy (-Dhttp.proxyHost,
 * -Dhttp.proxyPort): the app's URLs stay as written and arrive here whole. Routes are found by
 * path (and by host where two hosts share a path); each area's screens register theirs in the
 * *Routes classes. Pictures: an upload is served back under its file name, a seed picture as a
 * plain solid-colour PNG.
 */
public class BackendServer {
	public final Store store = new Store();
	private final Map<String, Route> routes = new LinkedHashMap<String, Route>();
	private final Map<String, String> smsCodes = new LinkedHashMap<String, String>();
	private final SecureRandom random = new SecureRandom();
	private HttpServer http;

	public BackendServer() {
		store.reset();
		AccountRoutes.register(this);
		HomeRoutes.register(this);
		CustomerRoutes.register(this);
		StaffRoutes.register(this);
		ReportRoutes.register(this);
		DesignRoutes.register(this);
		GuideRoutes.register(this);
		CloudRoutes.register(this);
		PayRoutes.register(this);
	}

	/** Starts a server on 127.0.0.1:port (0 picks a free port). */
	public static BackendServer start(int port) throws IOException {
		BackendServer server = new BackendServer();
		server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.http.createContext("/", server::serve);
		server.http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		}));
		server.http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Forgets everything sent and reloads the seed. */
	public synchronized void reset() {
		store.reset();
		smsCodes.clear();
	}

	/** A route for a path on any host. */
	public void route(String path, Route route) {
		if (routes.put(path, route) != null) {
			throw new IllegalStateException("route registered twice: " + path);
		}
	}

	/** A route for a path on one host (where two hosts share a path). */
	public void route(String host, String path, Route route) {
		route(host + path, route);
	}

	/** Makes a new 6-digit code for a number, keeps it and prints it (no SMS is sent). */
	public synchronized String newSmsCode(String mobile) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(mobile, code);
		System.out.println("[backend] SMS code for " + mobile + ": " + code);
		return code;
	}

	/** The last code sent to a number, or null. */
	public synchronized String smsCode(String mobile) {
		return smsCodes.get(mobile);
	}

	/**
	 * The subscription is a purchase check: a shop is paid only through this Java call, which no
	 * HTTP route reaches; tests use it. Extends the shop's paid-until date by the months given.
	 */
	public void makeShopPaid(int shopId, int months) {
		synchronized (store) {
			JsonObject shop = store.find("shops", "id", shopId);
			long from = Math.max(System.currentTimeMillis(), shop.has("paidUntil") ? shop.get("paidUntil").getAsLong() : 0L);
			shop.addProperty("paidUntil", from + months * 31L * 24 * 3600 * 1000);
		}
	}

	/** "1" when the shop's paid-until date has passed (a new shop has none), else "0". */
	public String isOverdue(JsonObject shop) {
		long paidUntil = shop.has("paidUntil") ? shop.get("paidUntil").getAsLong() : 0L;
		return paidUntil > System.currentTimeMillis() ? "0" : "1";
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String host = exchange.getRequestHeaders().getFirst("Host");
		String hostName = host == null ? "" : host.replaceFirst(":\\d+$", "");
		byte[] body = readAll(exchange.getRequestBody());
		int status = 200;
		String type = "application/json; charset=UTF-8";
		byte[] answer;
		try {
			Route route = routes.get(hostName + path);
			if (route == null) {
				route = routes.get(path);
			}
			if (route != null) {
				Request request = new Request(this, path,
						exchange.getRequestHeaders().getFirst("Content-Type"), body);
				String text = route.handle(request);
				if (text.startsWith("<")) {
					type = "text/html; charset=UTF-8";
				}
				answer = text.getBytes(StandardCharsets.UTF_8);
			} else if (isPicture(path)) {
				String name = path.substring(path.lastIndexOf('/') + 1);
				byte[] file = store.files.get(name);
				if (file == null && store.mentions(name)) {
					file = solidPng(name);
				}
				if (file == null) {
					status = 404;
					answer = ("no picture " + name).getBytes(StandardCharsets.UTF_8);
				} else {
					type = "image/png";
					answer = file;
				}
			} else {
				status = 404;
				answer = ("no route " + path).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	private static boolean isPicture(String path) {
		String lower = path.toLowerCase();
		return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".gif");
	}

	/** A 64x64 PNG of one colour taken from the name. */
	static byte[] solidPng(String name) throws IOException {
		int rgb = name.hashCode();
		byte[] row = new byte[1 + 64 * 3];
		for (int x = 0; x < 64; x++) {
			row[1 + x * 3] = (byte) (64 + ((rgb >> 16) & 0x7f));
			row[2 + x * 3] = (byte) (64 + ((rgb >> 8) & 0x7f));
			row[3 + x * 3] = (byte) (64 + (rgb & 0x7f));
		}
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < 64; y++) {
			raw.write(row);
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw.toByteArray());
		deflater.finish();
		byte[] buffer = new byte[65536];
		byte[] idat = java.util.Arrays.copyOf(buffer, deflater.deflate(buffer));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(png, "IHDR", new byte[] { 0, 0, 0, 64, 0, 0, 0, 64, 8, 2, 0, 0, 0 });
		chunk(png, "IDAT", idat);
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
		out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(typeBytes);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		int n;
		while ((n = in.read(chunk)) != -1) {
			buffer.write(chunk, 0, n);
		}
		return buffer.toByteArray();
	}
}
