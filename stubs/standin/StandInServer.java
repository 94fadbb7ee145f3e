// Stand-in for the game's order server and the xmw user-info endpoint, which can't be had here.
// A small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) that computes each answer from
// the request: order ids from the channel, uid and amount, signatures over the order, and the xmw
// user of an access token that the XmwMatrix stand-in issued.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.xmwsdk.control.XmwMatrix;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {

	private final HttpServer server;

	private final AtomicInteger orders = new AtomicInteger();

	/** The role reports received, each as its form fields. */
	public final List<Map<String, String>> roleReports = new CopyOnWriteArrayList<Map<String, String>>();

	public StandInServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		JSONObject answer = new JSONObject();
		try {
			InputStream in = exchange.getRequestBody();
			String form = new String(in.readAllBytes(), "UTF-8");
			String query = exchange.getRequestURI().getRawQuery();
			Map<String, String> params = parse(query == null ? form : query + "&" + form);
			String path = exchange.getRequestURI().getPath();
			String account = XmwMatrix.accountOf(params.get("access_token"));
			if (path.equals("/users/me")) {
				if (account == null) {
					status = 401;
				} else {
					answer.put("id", "" + (account.hashCode() & 0x7fffffff)).put("username", account);
				}
			} else if (path.equals("/submitRoleData")) {
				roleReports.add(params);
				answer.put("code", 0);
			} else if (!path.startsWith("/createOrder") && !path.equals("/createSignedOrder")) {
				status = 404;
			} else if (params.get("uid") == null || params.get("amount") == null) {
				status = 400;
			} else {
				String order = params.get("channel") + "-" + params.get("uid") + "-" + params.get("amount") + "-"
						+ orders.incrementAndGet();
				if (path.equals("/createOrder")) {
					answer.put("order_id", order);
				} else if (path.equals("/createSignedOrder")) {
					answer.put("vivoOrder", order).put("vivoSignature", sha1(order + "&" + params.get("amount")));
				} else if (path.equals("/createOrderWithToken") && account != null) {
					answer.put("app_order_id", order).put("serial", "XMW" + sha1(order).substring(0, 12));
				} else {
					status = path.equals("/createOrderWithToken") ? 401 : 404;
				}
			}
		} catch (Exception e) {
			status = 500;
		}
		byte[] body = (status == 200 ? answer.toString() : "{\"error\":" + status + "}").getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> parse(String form) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static String sha1(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
		return String.format("%040x", new BigInteger(1, digest));
	}
}
