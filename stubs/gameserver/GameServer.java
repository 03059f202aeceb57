// Stand-in for the game's server, on loopback, for the two calls of the 360 sign-in:
// /api/qihoo/get_access_token?code=C gives a token made for that code,
// /api/qihoo/get_me?access_token=T gives the user id of a token it issued, and an error for any other.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GameServer {
	private final Map<String, String> userIds = new ConcurrentHashMap<String, String>();
	private final HttpServer server;

	public GameServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/api/qihoo/get_access_token", exchange -> {
			String token = UUID.nameUUIDFromBytes(query(exchange).getBytes(StandardCharsets.UTF_8)).toString();
			userIds.putIfAbsent(token, String.valueOf(10000 + userIds.size()));
			answer(exchange, "{\"access_token\":\"" + token + "\"}");
		});
		server.createContext("/api/qihoo/get_me", exchange -> {
			String id = userIds.get(query(exchange).replaceFirst("^access_token=", ""));
			answer(exchange, id != null ? "{\"id\":\"" + id + "\"}" : "{\"error\":\"invalid access_token\"}");
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static String query(HttpExchange exchange) {
		String query = exchange.getRequestURI().getRawQuery();
		return query == null ? "" : query;
	}

	private static void answer(HttpExchange exchange, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
