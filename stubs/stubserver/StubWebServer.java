// Stand-in for the app's web server, which can't be had here: a small HTTP server on the JDK's
// com.sun.net.httpserver only. It answers the app's requests (dispatch on c_lb, parameters by GET
// query or form POST) from the plain data files in stubs/stubserver/data/ (read relative to the
// working directory) and the request's parameters; saves and uploads are kept in memory.
// Run alone: java stubserver.StubWebServer (port 8086, until killed); tests: StubWebServer.start(port).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubWebServer {
	private static final String DATA = "stubs/stubserver/data";
	private static final Map<Integer, StubWebServer> RUNNING = new HashMap<>();
	// profile tags of the sign-in reply (c_lb=0) and count tags (c_lb=18), read from users.txt
	private static final String[] PROFILE = {"name", "areano", "areaname", "userpic", "usersex", "userage", "email", "rsgy",
			"userkm", "c_compname", "c_add", "c_xueli", "c_job", "c_mob", "c_qq", "c_yahoo", "userwymb", "c_openid", "c_unionid",
			"c_vip", "c_dlgrade", "c_qymp", "c_qympkt", "c_tjuser", "c_hyend", "c_like", "c_describ", "c_chinhttp"};
	private static final String[] COUNTS = {"c_pub_userxj_count", "c_pub_userjf_count", "c_pub_userad_count",
			"c_pub_userwt_count", "c_pub_userwt_tgzt", "c_pub_user_zxfalg", "c_tmp_jfval_flag"};
	private static final String[] INVITE = {"c_id", "c_sort", "c_xl", "c_type", "c_sceneid", "c_sceneurl", "c_title", "c_pic",
			"c_price", "c_dzcount", "c_formset", "c_addset", "c_xcsset", "c_smurl", "c_dzurl", "c_isglid", "c_ptnum", "c_cynum",
			"c_pagew", "c_pageh"};
	private static final String[] SELFREC = {"c_pic", "c_qunpic", "c_text", "c_flag", "c_classno", "c_classname", "c_lat", "c_lng"};

	private final int port;
	private final String root;
	private final HttpServer server;
	private final ExecutorService pool;
	private final Map<String, String> settings;
	private final Map<String, Map<String, String>> users, invitations;
	private final List<Map<String, String>> templates, tags, fans, coupons;
	private final Set<String> usedCoupons = ConcurrentHashMap.newKeySet();
	private final Map<String, Map<String, String>> selfRec = new ConcurrentHashMap<>();
	private final Map<String, byte[]> files = new ConcurrentHashMap<>(); // "upfile/<name>" and OSS "<bucket>/<key>"
	public final Map<String, Map<String, String>> saved = new ConcurrentHashMap<>(); // posted tasks (c_lb 14) and work (15) by id
	private final AtomicInteger taskId = new AtomicInteger(1000), workId = new AtomicInteger(5000), fileNo = new AtomicInteger();

	/** Starts the server on 127.0.0.1:port, or returns the one already running on that port in this JVM. */
	public static synchronized StubWebServer start(int port) {
		StubWebServer s = RUNNING.get(port);
		if (s == null) {
			try {
				s = new StubWebServer(port);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			RUNNING.put(port, s);
		}
		return s;
	}

	public static void main(String[] a) throws Exception {
		StubWebServer s = start(8086);
		System.out.println("StubWebServer on " + s.root + " (data: " + Paths.get(DATA).toAbsolutePath() + ")");
		Thread.currentThread().join();
	}

	public void stop() {
		synchronized (StubWebServer.class) {
			RUNNING.remove(port);
		}
		server.stop(0);
		pool.shutdownNow();
	}

	private StubWebServer(int port) throws IOException {
		this.port = port;
		root = "http://127.0.0.1:" + port;
		settings = sections("settings.txt").get("");
		users = sections("users.txt");
		invitations = sections("invitations.txt");
		templates = table("templates.txt");
		tags = table("tags.txt");
		fans = table("fans.txt");
		coupons = table("coupons.txt");
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "StubWebServer-" + port);
			t.setDaemon(true);
			return t;
		});
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(pool);
		server.start();
	}

	// ---------------------------------------------------------------- data files

	private List<String> lines(String f) throws IOException {
		List<String> out = new ArrayList<>();
		for (String l : Files.readAllLines(Paths.get(DATA, f), StandardCharsets.UTF_8)) {
			l = l.trim();
			if (l.length() > 0 && !l.startsWith("#")) out.add(l.replace("{root}", root));
		}
		return out;
	}

	/** key=value lines; "[name]" starts a new section; lines before any section go to section "". */
	private Map<String, Map<String, String>> sections(String f) throws IOException {
		Map<String, Map<String, String>> m = new LinkedHashMap<>();
		Map<String, String> cur = new LinkedHashMap<>();
		m.put("", cur);
		for (String l : lines(f)) {
			if (l.startsWith("[") && l.endsWith("]")) {
				cur = new LinkedHashMap<>();
				m.put(l.substring(1, l.length() - 1), cur);
			} else if (l.indexOf('=') > 0) {
				cur.put(l.substring(0, l.indexOf('=')).trim(), l.substring(l.indexOf('=') + 1).trim());
			}
		}
		return m;
	}

	/** "|"-separated rows; the first line names the columns. */
	private List<Map<String, String>> table(String f) throws IOException {
		List<String> ls = lines(f);
		String[] head = ls.get(0).split("\\|", -1);
		List<Map<String, String>> rows = new ArrayList<>();
		for (String l : ls.subList(1, ls.size())) {
			String[] v = l.split("\\|", -1);
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < head.length; i++) row.put(head[i], i < v.length ? v[i] : "");
			rows.add(row);
		}
		return rows;
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			// This PUT stores the body under any bucket and key without looking at the
			// Authorization header, unlike Alibaba Cloud OSS, which checks the request signature
			// and rejects a missing or wrong one with 403 instead of storing the object.
			if (ex.getRequestMethod().equalsIgnoreCase("PUT")) { // OSS path-style PUT /<bucket>/<key>
				byte[] b = ex.getRequestBody().readAllBytes();
				files.put(path.substring(1), b);
				ex.getResponseHeaders().add("ETag", "\"" + md5(b).toUpperCase() + "\"");
				ex.getResponseHeaders().add("x-oss-request-id", "stub" + fileNo.incrementAndGet());
				send(ex, HttpURLConnection.HTTP_OK, "text/plain", new byte[0]);
				return;
			}
			Map<String, String> p = params(ex);
			if (path.equals(settings.get("c_read_pubxml_url")) || path.equals(settings.get("c_save_pubdata_m_url"))) {
				String r = reply(p);
				send(ex, HttpURLConnection.HTTP_OK, (r.startsWith("<") ? "text/xml" : "text/plain") + "; charset=utf-8", r.getBytes(StandardCharsets.UTF_8));
				return;
			}
			String key = path.substring(1);
			byte[] b = files.get(key);
			if (b == null) b = files.get(settings.get("alioss_bucketname") + "/" + key);
			if (b == null && path.startsWith("/img/")) b = png(path);
			if (b != null) {
				send(ex, HttpURLConnection.HTTP_OK, path.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg", b);
			} else if (path.startsWith("/upfile/")) {
				send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
			} else { // any other page: a tiny page naming the path and its query
				String q = ex.getRequestURI().getQuery();
				String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(path) + "</title></head><body><h3>"
						+ esc(path) + "</h3><p>" + esc(q == null ? "" : q) + "</p></body></html>";
				send(ex, HttpURLConnection.HTTP_OK, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			send(ex, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) ex.getResponseBody().write(body);
		ex.close();
	}

	/** Query and form-POST body parameters together (UTF-8). */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		String q = ex.getRequestURI().getRawQuery();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String s : ((q == null ? "" : q) + "&" + body).split("&")) {
			if (s.isEmpty()) continue;
			int i = s.indexOf('=');
			p.put(dec(i < 0 ? s : s.substring(0, i)), i < 0 ? "" : dec(s.substring(i + 1)));
		}
		return p;
	}

	private static String dec(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	// ---------------------------------------------------------------- replies

	private String reply(Map<String, String> p) {
		String uid = p.getOrDefault("c_uid", "");
		switch (p.getOrDefault("c_lb", "")) {
			case "3": { // settings
				StringBuilder b = new StringBuilder();
				settings.forEach((k, v) -> b.append(el(k, v)));
				return xml("auyouset", b.toString());
			}
			case "0": { // sign-in / profile
				Map<String, String> u = users.get(uid);
				if (u == null || uid.isEmpty()) return xml("userinfo", el("error", "1"));
				if (!u.getOrDefault("c_pass", "").equalsIgnoreCase(p.getOrDefault("c_pass", ""))) return xml("userinfo", el("error", "2"));
				return xml("userinfo", el("error", "0") + fields(u, PROFILE));
			}
			case "18": // counts
				return xml("userad", fields(users.getOrDefault(uid, Map.of()), COUNTS));
			case "19": // task templates
				return list(templates, p, "c_id", "c_title", "c_context", "c_shenghe", "c_price");
			case "22": { // topic tags
				String lana = p.getOrDefault("c_lana", "");
				List<Map<String, String>> rows = new ArrayList<>();
				for (Map<String, String> r : tags) if (lana.isEmpty() || lana.equals(r.get("c_lana"))) rows.add(r);
				return list(rows, p, "c_tag", "c_showtag", "c_lana", "c_ico");
			}
			case "46": { // invitation by id
				Map<String, String> inv = invitations.get(p.getOrDefault("c_id", ""));
				if (inv == null || p.getOrDefault("c_id", "").isEmpty()) return xml("hlqj", el("date_count", "0"));
				Map<String, String> row = new HashMap<>(inv);
				row.put("c_id", p.get("c_id"));
				return xml("hlqj", el("date_count", "1") + "<lists>" + fields(row, INVITE) + "</lists>");
			}
			case "52": { // coupon: 1 redeemed, 2 unknown or used, 3 expired, 0 parameter error
				String code = p.getOrDefault("c_code", "").trim();
				if (code.isEmpty()) return "0";
				for (Map<String, String> c : coupons) {
					if (!c.get("c_code").equalsIgnoreCase(code)) continue;
					if (LocalDate.parse(c.get("c_expiry")).isBefore(LocalDate.now())) return "3";
					return usedCoupons.add(c.get("c_code")) ? "1" : "2";
				}
				return "2";
			}
			case "37": { // fan list
				String ws = p.getOrDefault("c_ws", "1"), cls = p.getOrDefault("c_class", "");
				List<Map<String, String>> rows = new ArrayList<>();
				for (Map<String, String> r : fans) {
					boolean m = cls.isEmpty() || (cls.equals("man") ? r.get("c_sex").equals("男")
							: cls.equals("nv") ? r.get("c_sex").equals("女") : cls.equals(r.get("c_class")));
					if (m && ws.equals(r.get("c_ws"))) rows.add(r);
				}
				return list(rows, p, "c_uid", "c_username", "c_userpic", "c_sex", "c_pic", "c_mob");
			}
			case "21": { // save self-recommendation
				if (uid.isEmpty()) return "0";
				Map<String, String> r = new HashMap<>();
				for (String k : new String[]{"c_pic", "c_qunpic", "c_text", "c_classno", "c_classname"}) r.put(k, p.getOrDefault(k, ""));
				r.put("c_lat", p.getOrDefault("c_glat", ""));
				r.put("c_lng", p.getOrDefault("c_glng", ""));
				r.put("c_flag", "0"); // not paid
				selfRec.put(uid, r);
				return "1";
			}
			case "28": { // read self-recommendation
				Map<String, String> r = selfRec.get(uid);
				if (r == null) return xml("userzwtj", el("date_count", "0"));
				return xml("userzwtj", el("date_count", "1") + "<lists>" + fields(r, SELFREC) + "</lists>");
			}
			case "14": // publish a task: new id for a known user, "-1" (not a number = failure) otherwise
				return known(p.get("c_userno")) ? keep(String.valueOf(taskId.incrementAndGet()), p) : "-1";
			case "15": // hand in work for task c_rwid: new id for a known user, "-1" otherwise
				return known(p.get("c_userno")) && !p.getOrDefault("c_rwid", "").isEmpty()
						? keep(String.valueOf(workId.incrementAndGet()), p) : "-1";
			case "60": { // STS keys for the OSS branch
				long exp = System.currentTimeMillis() / 1000 + 3600;
				byte[] seed = (uid + "~" + exp).getBytes(StandardCharsets.UTF_8);
				return xml("sts", el("AccessKeyId", "STS.stub" + md5(seed).substring(0, 12)) + el("AccessKeySecret", md5(seed))
						+ el("SecurityToken", "token" + md5(("t" + uid + exp).getBytes(StandardCharsets.UTF_8)))
						+ el("Expiration", String.valueOf(exp)) + el("bucket", settings.get("alioss_bucketname")) + el("endpoint", root));
			}
			case "90": { // picture upload: Base64 c_pic -> stored, returns its URL
				byte[] b;
				try {
					b = Base64.getDecoder().decode(p.getOrDefault("c_pic", "").replace(' ', '+'));
				} catch (IllegalArgumentException e) {
					b = new byte[0];
				}
				if (b.length == 0) return "0";
				String name = "upfile/" + System.currentTimeMillis() + "_" + fileNo.incrementAndGet() + ".jpg";
				files.put(name, b);
				return root + "/" + name;
			}
			case "99": // ping
				return "1";
			default:
				return "0";
		}
	}

	private String keep(String id, Map<String, String> p) {
		saved.put(id, p);
		return id;
	}

	private boolean known(String user) {
		return user != null && !user.isEmpty() && users.containsKey(user);
	}

	/** date_count (rows in this page) + one lists element per row of page "page" with "i_num" rows (defaults 1 and 20). */
	private static String list(List<Map<String, String>> rows, Map<String, String> p, String... keys) {
		int n = num(p.get("i_num"), 20), pg = num(p.get("page"), 1);
		List<Map<String, String>> sub = rows.subList(Math.min(rows.size(), (pg - 1) * n), Math.min(rows.size(), pg * n));
		StringBuilder b = new StringBuilder(el("date_count", String.valueOf(sub.size())));
		for (Map<String, String> r : sub) b.append("<lists>").append(fields(r, keys)).append("</lists>");
		return xml("data", b.toString());
	}

	private static int num(String s, int def) {
		try {
			int v = Integer.parseInt(s == null ? "" : s.trim());
			return v > 0 ? v : def;
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static String fields(Map<String, String> m, String[] keys) {
		StringBuilder b = new StringBuilder();
		for (String k : keys) b.append(el(k, m.getOrDefault(k, "0")));
		return b.toString();
	}

	/** One element; empty text becomes "0" so every element has text. */
	private static String el(String k, String v) {
		return "<" + k + ">" + esc(v == null || v.isEmpty() ? "0" : v) + "</" + k + ">";
	}

	private static String xml(String rootTag, String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><" + rootTag + ">" + body + "</" + rootTag + ">";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String md5(byte[] b) {
		try {
			StringBuilder s = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(b)) s.append(String.format("%02x", x));
			return s.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------------------------------------------------------------- seeded pictures

	/** A 32x32 one-colour PNG, the colour taken from the name, for any /img/<name>. */
	private static byte[] png(String name) throws IOException {
		int w = 32, c = name.hashCode();
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < w; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				raw.write(c >> 16);
				raw.write(c >> 8);
				raw.write(c);
			}
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			d.write(raw.toByteArray());
		}
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
		chunk(o, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
		chunk(o, "IDAT", z.toByteArray());
		chunk(o, "IEND", new byte[0]);
		return o.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream o, String type, byte[] d) {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(d);
		o.writeBytes(ByteBuffer.allocate(4).putInt(d.length).array());
		o.writeBytes(t);
		o.writeBytes(d);
		o.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
