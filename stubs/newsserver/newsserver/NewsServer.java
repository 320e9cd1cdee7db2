/*
 * Stand-in for the app's news server (http://news.example/api.php and
 * http://media.example/static/...), which cannot be had here. It serves, on port 80 of this
 * machine, the news of stubs/data/news.json and the files under stubs/data/static; both host
 * names point here through -Djdk.net.hosts.file=stubs/hosts, not through the app's code.
 *   POST /api.php?v=V&               {"result": [...]} with every news item
 *   POST /api.php?v=V&action=search  the items whose title or body holds form field q, or no_result
 *   POST /api.php?v=V&action=contacts keeps email, subject and pm in messages and answers ok; error
 *                                    without email or pm
 *   /static/...                      the file, sent at a modest pace as a real network does; 404
 *                                    when there is none
 * Every request's path and query is kept in requests, so that a test can see what reached it.
 */
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsServer {

	public static final File DATA = new File("stubs/data");
	/** Bytes sent at a time to a file download, and the pause after each. */
	static final int CHUNK = 8 * 1024, PAUSE_MS = 20;

	public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	public static final List<Map<String, String>> messages = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) return;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/api.php", NewsServer::api);
		server.createContext("/static/", NewsServer::file);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public static synchronized void stop() {
		if (server == null) return;
		server.stop(0);
		server = null;
	}

	static void api(HttpExchange exchange) throws IOException {
		Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
		Map<String, String> fields = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		requests.add(exchange.getRequestURI().toString());
		String action = query.getOrDefault("action", "");
		String answer;
		try {
			if (action.equals("")) {
				answer = news(null);
			} else if (action.equals("search")) {
				answer = news(fields.getOrDefault("q", ""));
			} else if (action.equals("contacts")) {
				boolean complete = !fields.getOrDefault("email", "").isEmpty() && !fields.getOrDefault("pm", "").isEmpty();
				if (complete) messages.add(fields);
				answer = complete ? "ok" : "error";
			} else {
				send(exchange, 404, "unknown action".getBytes(StandardCharsets.UTF_8));
				return;
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
	}

	/** Every item when search is null, else those whose title or body holds it. */
	static String news(String search) throws IOException, JSONException {
		JSONArray all = new JSONArray(new String(Files.readAllBytes(new File(DATA, "news.json").toPath()), StandardCharsets.UTF_8));
		JSONArray found = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject item = all.getJSONObject(i);
			if (search == null || item.getString("t").contains(search) || item.getString("b").contains(search)) found.put(item);
		}
		if (search != null && found.length() == 0) return "no_result";
		return new JSONObject().put("result", found).toString();
	}

	static void file(HttpExchange exchange) throws IOException {
		requests.add(exchange.getRequestURI().toString());
		String path = exchange.getRequestURI().getPath();
		File file = new File(DATA, path);
		if (path.contains("..") || !file.isFile()) {
			send(exchange, 404, new byte[0]);
			return;
		}
		exchange.sendResponseHeaders(200, file.length());
		try (InputStream in = Files.newInputStream(file.toPath()); OutputStream out = exchange.getResponseBody()) {
			byte[] buffer = new byte[CHUNK];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
				out.flush();
				Thread.sleep(PAUSE_MS);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static Map<String, String> form(String encoded) {
		Map<String, String> fields = new HashMap<String, String>();
		if (encoded == null) return fields;
		for (String pair : encoded.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) fields.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
		}
		return fields;
	}
}
