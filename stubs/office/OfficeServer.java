// Stand-in for the office server at https://office.example, on 127.0.0.1:443, answering from office.json
package office;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;

import javax.net.ssl.SSLContext;

public class OfficeServer {
	static class Data {
		Map<String, Map<String, String>> users;
		List<String[]> friends, messages; // a message: from, to, text, unix seconds; newest first
	}

	public static void start() throws Exception {
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = path.startsWith("/icon/") ? Files.readAllBytes(Paths.get("stubs", path)) : new Gson().toJson(answer(path.endsWith("/get_contacts"),
					("" + exchange.getRequestURI().getQuery()).replace("user_id=", ""), new Gson().fromJson(Files.newBufferedReader(Paths.get("stubs/office.json")), Data.class))).getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	// the user's friends, or the last message with each peer
	static Map<String, Object> answer(boolean contacts, String user, Data data) {
		Map<String, String> me = data.users.get(user);
		if (me == null)
			return Map.of("status", 400);
		Map<String, Object> rows = new LinkedHashMap<>();
		for (String[] pair : contacts ? data.friends : data.messages) {
			String peer = pair[0].equals(user) ? pair[1] : pair[0];
			if (pair[0].equals(user) || pair[1].equals(user))
				rows.putIfAbsent(peer, contacts ? Map.of("friendid", peer, "friend", data.users.get(peer)) : Map.of("for_userid", peer, "for_user",
						data.users.get(peer), "to_user_icon", me.get("icon"), "content", pair[2], "createtime", pair[3]));
		}
		return Map.of("status", 200, "user", me, "data", rows.values());
	}
}
