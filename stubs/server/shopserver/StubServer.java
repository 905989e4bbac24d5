// Stands in for the shop's backends, which can't be had here: A's hosts (www., plain and img.: /appapiv21/..., pages,
// uploads, images), B's shop-server (/api/..., /payment/...), the express API (/rest/) and WeChat's prepay call.
// One in-memory HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver); the catalogue comes from seed.json beside it.
package shopserver;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.*;
import javax.imageio.ImageIO;

public class StubServer {
	/** Gets the merged parameters (query, form, multipart fields; an uploaded file's value is its URL here, "_path" the
	 *  request path) and returns the answer: a String as it is, null for 404, anything else as JSON. */
	public interface Handler { Object handle(Map<String, String> p) throws Exception; }

	public static final String A = "/appapiv21/", B = "/api/";
	public static final Gson GSON = new Gson();
	public static final Map<String, Handler> routes = new ConcurrentHashMap<>(); // by path; "/dir/*" serves all of /dir/
	public static final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>(); // by phone
	public static final Map<String, String> captchas = new ConcurrentHashMap<>(); // last one sent, by phone
	public static final Map<String, List<Map<String, Object>>> lists = new ConcurrentHashMap<>(); // for any area
	public static final Map<String, byte[]> files = new ConcurrentHashMap<>(); // uploads, by path
	public static JsonObject seed;
	private static final Random RND = new Random();
	private static String url;
	private static int ids = 100;

	/** Starts the server once and points the address properties at it; call it before any HttpHelp class loads. */
	public static synchronized String start() {
		if (url != null) return url;
		try (Reader r = new InputStreamReader(StubServer.class.getResourceAsStream("seed.json"), UTF_8)) {
			seed = JsonParser.parseReader(r).getAsJsonObject();
			AccountA.register();
			AccountB.register();
			Billing.register();
			HomeA.register();
			MoneyB.register();
			OrdersB.register();
			OrdersA.register();
			ShopA.register();
			ShopB.register();
			ShopC.register();
			CreditA.register();
			UserCenterA.register();
			HttpServer srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			srv.createContext("/", StubServer::serve);
			Thread t = new Thread(srv::start); // started from a daemon thread, the server's thread is a daemon too
			t.setDaemon(true);
			t.start();
			t.join();
			url = "http://127.0.0.1:" + srv.getAddress().getPort();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		for (String k : "www site img express api server wxpay".split(" ")) System.setProperty("shop." + k, url);
		return url;
	}

	public static void main(String[] args) throws InterruptedException {
		System.out.println(start());
		Thread.currentThread().join();
	}

	public static String url() { return url; }
	public static void on(String path, Handler h) { routes.put(path, h); }
	public static String captcha(String phone) { return captchas.get(phone); }
	public static Map<String, Object> user(String phone) { return phone == null ? null : users.get(phone); }
	public static synchronized String id() { return String.valueOf(++ids); }
	public static List<Map<String, Object>> list(String name) { return lists.computeIfAbsent(name, k -> new ArrayList<>()); }

	public static Map<String, Object> userById(String id) {
		for (Map<String, Object> u : users.values()) if (u.get("id").equals(id)) return u;
		return null;
	}

	public static Map<String, Object> newUser(String phone, String password) {
		String id = id();
		Map<String, Object> u = obj("id", id, "username", phone, "password", password, "paypassword", "", "nicheng", "",
				"headerimg", url + "/user/" + id + ".png", "credit", "0", "creditamount", "0", "bounds", "0", "hongbao", "0",
				"isyuedian", "0", "weixin", "", "fanlistatus", "0", "userstatus", "1");
		users.put(phone, u);
		return u;
	}

	public static String phone(Map<String, String> p) { return p.getOrDefault("mobile", p.get("username")); }
	public static void sendCaptcha(String phone) { captchas.put(phone, String.valueOf(100000 + RND.nextInt(900000))); }
	public static boolean captchaOk(String phone, String c) { return c != null && c.equals(captchas.get(phone)); }

	public static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** A's answers: {"status": s, ...}. */
	public static Map<String, Object> status(String s, Object... kv) {
		Map<String, Object> m = obj("status", s);
		m.putAll(obj(kv));
		return m;
	}

	/** B's answers: {"code": c, ...}. */
	public static Map<String, Object> code(int c, Object... kv) {
		Map<String, Object> m = obj("code", c);
		m.putAll(obj(kv));
		return m;
	}

	/** For tests: posts a form to this server and returns the answer. */
	public static String call(String path, String... kv) throws IOException {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			b.append(i == 0 ? "" : "&").append(URLEncoder.encode(kv[i], UTF_8)).append('=').append(URLEncoder.encode(kv[i + 1], UTF_8));
		HttpURLConnection c = (HttpURLConnection) new URL(start() + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		c.getOutputStream().write(b.toString().getBytes(UTF_8));
		try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), UTF_8); }
	}

	private static final byte[] PNG = png(0xDDDDDD);

	private static byte[] png(int rgb) {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(), rgb);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		try { ImageIO.write(img, "png", o); } catch (IOException e) { throw new UncheckedIOException(e); }
		return o.toByteArray();
	}

	private static void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
		Object r;
		try {
			Map<String, String> p = new HashMap<>();
			form(ex.getRequestURI().getRawQuery(), p);
			byte[] body = ex.getRequestBody().readAllBytes();
			String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (ct.contains("multipart/")) multipart(new String(body, ISO_8859_1), ct.replaceAll(".*boundary=\"?([^\";]*).*", "$1"), p);
			else if (body.length > 0 && body[0] != '<') form(new String(body, UTF_8), p);
			p.put("_path", path);
			if (path.matches("(?i).*\\.(png|jpe?g)")) {
				r = files.getOrDefault(path, PNG);
				type = path.toLowerCase().endsWith("png") ? "image/png" : "image/jpeg";
			} else {
				Handler h = routes.get(path);
				if (h == null) h = routes.get(path.substring(0, path.lastIndexOf('/') + 1) + "*");
				r = h == null ? null : h.handle(p);
			}
		} catch (Exception e) {
			e.printStackTrace();
			r = null;
		}
		if (r instanceof String && ((String) r).startsWith("<")) type = "text/html; charset=utf-8";
		byte[] out = r == null ? "not found".getBytes(UTF_8) : r instanceof byte[] ? (byte[]) r
				: (r instanceof String ? (String) r : GSON.toJson(r)).getBytes(UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(r == null ? 404 : 200, out.length);
		try (OutputStream o = ex.getResponseBody()) { o.write(out); }
	}

	private static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
		}
	}

	private static void multipart(String body, String boundary, Map<String, String> p) {
		for (String part : body.split("--" + Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			String name = attr(part, "name"), file = attr(part, "filename");
			if (h < 0 || name == null) continue;
			byte[] v = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(ISO_8859_1);
			if (file == null) p.put(name, new String(v, UTF_8));
			else {
				String path = "/upload/" + id() + (file.toLowerCase().matches(".*\\.jpe?g") ? ".jpg" : ".png");
				files.put(path, v);
				p.put(name, url + path);
			}
		}
	}

	private static String attr(String part, String k) {
		Matcher m = Pattern.compile("[; ]" + k + "=\"([^\"]*)\"").matcher(part.substring(0, Math.max(0, part.indexOf("\r\n\r\n"))));
		return m.find() ? m.group(1) : null;
	}
}
