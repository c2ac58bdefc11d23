/*
 * Stand-in for the operator's call-back server, which rings real phones and is not rebuilt here.
 * java stubs/BackDialServer.java PORT UID:PWD:BALANCE …
 * Answers GET ?uid=&pwd=&to= with {"result": N}: unknown uid -1, wrong pwd -2, a to that is not
 * 3 to 20 digits -3, balance 0 -9, else 0, taking one from the balance and printing the call-back.
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class BackDialServer {

	public static void main(String[] args) throws Exception {
		Map<String, String> pwds = new HashMap<>();
		Map<String, Integer> balances = new HashMap<>();
		for (int i = 1; i < args.length; i++) {
			String[] account = args[i].split(":", 3);
			pwds.put(account[0], account[1]);
			balances.put(account[0], Integer.parseInt(account[2]));
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			Map<String, String> query = new HashMap<>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
			String uid = query.get("uid"), to = query.get("to");
			int result;
			synchronized (balances) {
				if (!pwds.containsKey(uid)) {
					result = -1;
				} else if (!pwds.get(uid).equals(query.get("pwd"))) {
					result = -2;
				} else if (to == null || !to.matches("[0-9]{3,20}")) {
					result = -3;
				} else if (balances.get(uid) <= 0) {
					result = -9;
				} else {
					result = 0;
					balances.put(uid, balances.get(uid) - 1);
					System.out.println("call-back for " + uid + " to " + to + ", balance left " + balances.get(uid));
				}
			}
			byte[] body = ("{\"result\": " + result + "}").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.out.println("BackDialServer on port " + args[0]);
	}
}
