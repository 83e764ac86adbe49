// Stand-in for the OA back end, which cannot be had here. It speaks the app's envelope (MSGReq in,
// MSGRsp out: SvcCont is Base64 of [gzip of] [DES of] the inner <root> XML) and answers every call from
// the plain XML files in stubs/data/ and from state it keeps in memory for the life of the process.
// Start from the project root: java stubs/OaServer.java [port]   (default port 18080, paths under /oa/)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import static java.nio.charset.StandardCharsets.UTF_8;

public class OaServer {

	/** A login: the TransID the app sends back on every later request, the user and the DES key of the session. */
	record Session(String transId, String user, String key) {}

	/** One envelope call: the session (null before login), the inner request's top-level values, the reply being built. */
	static final class Call {
		HttpExchange ex;
		Session s;
		String transId;
		Map<String, String> in = Map.of();
		Element root;
		final Xml out = new Xml();

		String p(String k) {
			return in.getOrDefault(k, "");
		}

		String p(String k, String def) {
			return p(k).isEmpty() ? def : p(k);
		}
	}

	interface Action {
		void run(Call c) throws Exception;
	}

	/** Reply XML without whitespace between elements: the app's SAX handler would store it as values. */
	static final class Xml {
		final StringBuilder b = new StringBuilder();

		Xml put(String k, Object v) {
			b.append('<').append(k).append('>').append(esc(String.valueOf(v))).append("</").append(k).append('>');
			return this;
		}

		/** A list element (a TableNode of ListNode.xml) holding one <row> (its RowNode) per map. */
		Xml list(String name, List<Map<String, String>> rows) {
			b.append('<').append(name).append('>');
			for (Map<String, String> r : rows) {
				b.append("<row>");
				r.forEach(this::put);
				b.append("</row>");
			}
			b.append("</").append(name).append('>');
			return this;
		}

		public String toString() {
			return b.toString();
		}
	}

	static Path dataDir;
	static int port;
	static List<Map<String, String>> AREAS, USERS, TASKS, RELEASES, NEWS, NOTICES;
	static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();
	/** user id -> device id (uuid) the account is bound to. */
	static final Map<String, String> DEVICES = new ConcurrentHashMap<>();
	/** user id -> ids of the news/notices the user has been shown (list pages, detail pages). */
	static final Map<String, Set<String>> SEEN = new ConcurrentHashMap<>();
	static final List<Map<String, String>> FEEDBACK = new CopyOnWriteArrayList<>();
	/** Paths that answer without a session: version check and login. All other envelope paths need one. */
	static final Set<String> OPEN = Set.of("security/checkVersion.action", "security/MobileLogin.action");
	static final Map<String, Action> ACTIONS = new HashMap<>();
	static List<Map<String, String>> PEOPLE;

	public static void main(String[] args) throws Exception {
		port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		dataDir = findData();
		AREAS = rows("users.xml", "area");
		USERS = rows("users.xml", "user");
		TASKS = rows("tasks.xml", "task");
		RELEASES = rows("version.xml", "release");
		NEWS = items("news");
		NOTICES = items("notice");
		for (Map<String, String> u : USERS)
			if (!u.get("device").isEmpty())
				DEVICES.put(u.get("id"), u.get("device"));
		routes();
		personRoutes();
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/oa/", OaServer::serve);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.out.println("OA stand-in listening on http://127.0.0.1:" + port + "/oa/ (data " + dataDir + ")");
	}

	static void routes() {
		// vr is compared with the latest release for os: 0 up to date, 2 newer one offered, 1 older than the minimum (forced).
		ACTIONS.put("security/checkVersion.action", c -> {
			Map<String, String> r = RELEASES.stream().filter(x -> x.get("os").equals(c.p("os"))).findFirst().orElse(null);
			int flag = r == null || cmp(c.p("vr"), r.get("latest")) >= 0 ? 0 : cmp(c.p("vr"), r.get("minimum")) < 0 ? 1 : 2;
			c.out.put("return", "0").put("uflag", flag);
			if (flag != 0)
				c.out.put("vdesc", r.get("desc")).put("url", base(c.ex) + "files/" + r.get("file"));
		});
		// Login checks the password, then the device binding (-16 asks the app to bind); "bind" binds uuid first.
		ACTIONS.put("security/MobileLogin.action", c -> {
			Map<String, String> u = find(USERS, "id", c.p("user"));
			if (u == null || !u.get("pwd").equals(c.p("pwd"))) {
				c.out.put("return", "1").put("desc", "用户名或密码错误");
				return;
			}
			if (!"Login".equals(c.p("ActionType")) && !"bind".equals(c.p("ActionType"))) {
				c.out.put("return", "1").put("desc", "不支持的操作类型");
				return;
			}
			String id = u.get("id");
			if ("bind".equals(c.p("ActionType")))
				DEVICES.put(id, c.p("uuid"));
			String device = DEVICES.get(id);
			if (!c.p("uuid").equals(device)) {
				c.out.put("return", "-16").put("desc", device == null ? "该账号尚未绑定移动设备，是否将本机与该账号绑定？"
						: "该账号已绑定其他移动设备，是否改为绑定本机？");
				return;
			}
			c.s = new Session(UUID.randomUUID().toString().replace("-", ""), id,
					UUID.randomUUID().toString().replace("-", "").substring(0, 16));
			SESSIONS.put(c.s.transId(), c.s);
			c.transId = c.s.transId();
			List<Map<String, String>> modules = new ArrayList<>();
			for (String m : u.get("modules").trim().split("\\s+"))
				modules.add(row("id", m));
			c.out.put("return", "0").put("desc", "登录成功").put("key", c.s.key()).list("list", modules);
		});
		// Counts for the session's user: pending tasks, and news/notices of the user's areas that are new to the user.
		ACTIONS.put("heart/heartbeat.action", c -> {
			Map<String, String> u = find(USERS, "id", c.s.user());
			long todo = TASKS.stream().filter(t -> t.get("approver").equals(u.get("id")) && "wait".equals(t.get("state"))).count();
			c.out.put("return", "0").put("toDoListNum", todo).put("newsNum", unseen(u, NEWS)).put("noticeNum", unseen(u, NOTICES));
		});
		// Picture news of the area, newest first, at most PicNums.
		ACTIONS.put("NewsList!parse.action", c -> {
			List<Map<String, String>> rows = new ArrayList<>();
			for (Map<String, String> i : NEWS)
				if (i.get("area").equals(c.p("NewsArea", "1")) && !i.getOrDefault("pic", "").isEmpty()
						&& rows.size() < num(c.p("PicNums"), 5))
					rows.add(row("PicLink", base(c.ex) + "files/" + i.get("pic"), "NewsLink", link(i), "NewsTitle", i.get("title")));
			c.out.put("return", "0").list("News", rows);
		});
		ACTIONS.put("NewsList!areaInfo.action", c -> {
			Map<String, String> u = find(USERS, "id", c.p("EmployId"));
			if (u == null) {
				c.out.put("return", "1").put("desc", "未找到该员工的区域信息");
				return;
			}
			c.out.put("return", "0").put("Name", find(AREAS, "code", u.get("area")).get("name")).put("Code", u.get("area"));
		});
		ACTIONS.put("NewsList!newsList.action", c -> page(c, NEWS));
		ACTIONS.put("NewsList!noticeList.action", c -> page(c, NOTICES));
		ACTIONS.put("UserEvaluate!saveUserEvaluate.action", c -> {
			if (c.p("content").trim().isEmpty()) {
				c.out.put("return", "1").put("desc", "无反馈内容");
				return;
			}
			FEEDBACK.add(row("user", c.s.user(), "time", now(), "content", c.p("content")));
			c.out.put("return", "0").put("desc", "提交反馈信息成功");
		});
	}

	/**
	 * Person search: the request holds the six search fields, empty but for the one the user picked; the
	 * people whose value of that field contains the text (letters in any case) are listed, in the file's order.
	 */
	static void personRoutes() throws Exception {
		PEOPLE = rows("people.xml", "person");
		ACTIONS.put("NewsList!personalInfo.action", c -> {
			String f = List.of("ItCode", "Name", "EmployId", "MobilePhone", "Telephone", "Department").stream()
					.filter(k -> !c.p(k).isEmpty()).findFirst().orElse(null);
			List<Map<String, String>> hits = f == null ? List.of()
					: PEOPLE.stream().filter(p -> p.get(f).toLowerCase().contains(c.p(f).toLowerCase())).toList();
			c.out.put("return", "0").list("Table", hits);
		});
	}

	/**
	 * One page of an area's news or notices, newest first. PageNum is a 1-based START ROW, not a page
	 * number: the app asks "1" first and its "more" row sends the number of rows it holds + 1 (11, 21, ...),
	 * so the page holds rows PageNum .. PageNum+ShowNums-1. PagesSize is the total page count.
	 */
	static void page(Call c, List<Map<String, String>> items) {
		int show = num(c.p("ShowNums"), 10), start = num(c.p("PageNum"), 1);
		List<Map<String, String>> all = items.stream().filter(i -> i.get("area").equals(c.p("NewsArea", "1"))).toList();
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> i : all.subList(Math.min(start - 1, all.size()), Math.min(start - 1 + show, all.size()))) {
			rows.add(row("NewsTitle", i.get("title"), "PubTime", i.get("time"), "NewsLink", link(i)));
			seen(c.s.user()).add(i.get("id"));
		}
		c.out.put("return", "0").put("PagesSize", (all.size() + show - 1) / show).list("News", rows);
	}

	static void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring("/oa/".length());
			System.out.println(now() + " " + ex.getRequestMethod() + " /oa/" + path);
			if (path.startsWith("files/"))
				file(ex, path.substring("files/".length()));
			else if (path.equals("newsandNoticeProxy.action"))
				proxy(ex);
			else if (path.equals("stub/state"))
				send(ex, 200, "text/xml; charset=UTF-8", state().getBytes(UTF_8));
			else if (ACTIONS.containsKey(path))
				envelope(ex, path);
			else
				send(ex, 404, "text/plain; charset=UTF-8", ("no such path: /oa/" + path).getBytes(UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(UTF_8));
		} finally {
			ex.close();
		}
	}

	/** MSGReq in, MSGRsp out; the reply mirrors the request's IsSec/IsZip and uses the session's DES key. */
	static void envelope(HttpExchange ex, String path) throws Exception {
		Map<String, String> env = fields(parse(ex.getRequestBody().readAllBytes()));
		Call c = new Call();
		c.ex = ex;
		c.transId = env.getOrDefault("TransID", "");
		c.s = SESSIONS.get(c.transId);
		boolean sec = "1".equals(env.get("IsSec")), zip = "1".equals(env.get("IsZip"));
		if (c.s == null && (sec || !OPEN.contains(path))) {
			// The app treats RspCode 6/8 as "forced exit": it shows RspDesc and quits.
			reply(ex, "8", "会话已失效，请重新登录", c.transId, sec, zip, "");
			return;
		}
		String inner;
		try {
			byte[] b = Base64.getMimeDecoder().decode(env.getOrDefault("SvcCont", "").replace("![CDATA[", "").replace("]]", "").trim());
			if (zip && b.length > 0)
				b = new GZIPInputStream(new ByteArrayInputStream(b)).readAllBytes();
			if (sec && b.length > 0)
				b = des(Cipher.DECRYPT_MODE, c.s.key(), b);
			inner = new String(b, UTF_8);
			if (!inner.isBlank()) {
				c.root = parse(b);
				c.in = fields(c.root);
			}
		} catch (Exception e) {
			reply(ex, "9", "请求报文无法解析", c.transId, sec, zip, "");
			return;
		}
		System.out.println("  session " + (c.s == null ? "-" : c.s.user()) + " <- " + inner.replaceAll("<pwd>[^<]*</pwd>", "<pwd>***</pwd>"));
		ACTIONS.get(path).run(c);
		String out = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>" + c.out + "</root>";
		System.out.println("  -> " + out);
		byte[] b = out.getBytes(UTF_8);
		if (sec)
			b = des(Cipher.ENCRYPT_MODE, c.s.key(), b);
		if (zip) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
				gz.write(b);
			}
			b = bos.toByteArray();
		}
		reply(ex, "0", "成功", c.transId, sec, zip, Base64.getEncoder().encodeToString(b));
	}

	static void reply(HttpExchange ex, String code, String desc, String transId, boolean sec, boolean zip, String svc)
			throws IOException {
		Xml x = new Xml().put("RspCode", code).put("RspDesc", desc);
		if (!transId.isEmpty())
			x.put("TransID", transId);
		x.put("IsZip", zip ? 1 : 0).put("IsSec", sec ? 1 : 0).put("SvcCont", svc.isEmpty() ? "" : "![CDATA[" + svc + "]]");
		send(ex, 200, "text/xml; charset=UTF-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><MSGRsp>" + x + "</MSGRsp>").getBytes(UTF_8));
	}

	/** The detail page the app's WebView opens: url = the item's NewsLink, sesId = TransID, type 1 news / 2 notice. */
	static void proxy(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String kv : raw == null ? new String[0] : raw.split("&"))
			q.put(URLDecoder.decode(kv.replaceAll("=.*", ""), UTF_8), URLDecoder.decode(kv.contains("=") ? kv.substring(kv.indexOf('=') + 1) : "", UTF_8));
		Session s = SESSIONS.get(q.getOrDefault("sesId", ""));
		Map<String, String> i = null;
		for (Map<String, String> x : concat(NEWS, NOTICES))
			if (link(x).equals(q.getOrDefault("url", "")))
				i = x;
		String body;
		int code = 200;
		if (s == null) {
			code = 403;
			body = "<h3>会话已失效</h3><p>会话已失效，请重新登录。</p>";
		} else if (i == null) {
			code = 404;
			body = "<h3>未找到</h3><p>未找到该内容：" + esc(q.getOrDefault("url", "")) + "</p>";
		} else {
			seen(s.user()).add(i.get("id"));
			body = "<h3>" + esc(i.get("title")) + "</h3><p>" + ("2".equals(q.get("type")) ? "公告" : "新闻") + " | "
					+ esc(find(AREAS, "code", i.get("area")).get("name")) + " | " + esc(i.get("time")) + "</p><p>" + esc(i.get("text")) + "</p>";
			if (!i.getOrDefault("attach", "").isEmpty())
				body += "<p>附件：<a href=\"" + base(ex) + "files/" + i.get("attach") + "\">" + esc(i.get("attach")) + "</a></p>";
		}
		send(ex, code, "text/html; charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>"
				+ (i == null ? "" : esc(i.get("title"))) + "</title></head><body>" + body + "</body></html>").getBytes(UTF_8));
	}

	/** Files of stubs/data/files (upgrade package, pictures, attachments), GET or POST, with Content-Length. */
	static void file(HttpExchange ex, String name) throws IOException {
		Path dir = dataDir.resolve("files"), f = dir.resolve(name).normalize();
		if (!f.startsWith(dir) || !Files.isRegularFile(f)) {
			send(ex, 404, "text/plain; charset=UTF-8", ("no such file: " + name).getBytes(UTF_8));
			return;
		}
		if (!name.endsWith(".png"))
			ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + f.getFileName() + "\"");
		send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".apk") ? "application/vnd.android.package-archive"
				: "application/octet-stream", Files.readAllBytes(f));
	}

	/** GET /oa/stub/state: what the server holds now (sessions, device bindings, items seen, feedback), for tests. */
	static String state() {
		Xml x = new Xml();
		x.list("sessions", SESSIONS.values().stream().map(s -> row("TransID", s.transId(), "user", s.user())).toList());
		x.list("devices", DEVICES.entrySet().stream().map(e -> row("user", e.getKey(), "device", e.getValue())).toList());
		x.list("seen", SEEN.entrySet().stream().map(e -> row("user", e.getKey(), "ids", String.join(" ", e.getValue()))).toList());
		x.list("feedback", FEEDBACK);
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><state>" + x + "</state>";
	}

	static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(b);
		}
	}

	static byte[] des(int mode, String key, byte[] b) throws Exception {
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(UTF_8))));
		return cipher.doFinal(b);
	}

	/** News/notices of the user's areas (总部 and the user's own) published after lastVisit and not shown to the user yet. */
	static long unseen(Map<String, String> u, List<Map<String, String>> items) {
		return items.stream().filter(i -> ("1".equals(i.get("area")) || i.get("area").equals(u.get("area")))
				&& i.get("time").compareTo(u.get("lastVisit")) > 0 && !seen(u.get("id")).contains(i.get("id"))).count();
	}

	static Set<String> seen(String user) {
		return SEEN.computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet());
	}

	static String link(Map<String, String> item) {
		return item.get("kind") + "/" + item.get("id");
	}

	static String base(HttpExchange ex) {
		String host = ex.getRequestHeaders().getFirst("Host");
		return "http://" + (host == null ? "127.0.0.1:" + port : host) + "/oa/";
	}

	static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
		return rows.stream().filter(r -> value.equals(r.get(key))).findFirst().orElse(null);
	}

	static List<Map<String, String>> concat(List<Map<String, String>> a, List<Map<String, String>> b) {
		List<Map<String, String>> all = new ArrayList<>(a);
		all.addAll(b);
		return all;
	}

	static Map<String, String> row(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put(kv[i], kv[i + 1]);
		return m;
	}

	static int num(String s, int def) {
		try {
			return Math.max(1, Integer.parseInt(s.trim()));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** Compares dotted versions number by number ("1.10" > "1.9"). */
	static int cmp(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? part(x[i]) : 0, i < y.length ? part(y[i]) : 0);
			if (d != 0)
				return d;
		}
		return 0;
	}

	static int part(String s) {
		String d = s.replaceAll("\\D.*", "");
		return d.isEmpty() ? 0 : Integer.parseInt(d);
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static Element parse(byte[] b) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return f.newDocumentBuilder().parse(new ByteArrayInputStream(b)).getDocumentElement();
	}

	/** The text of each child element (later duplicates win). */
	static Map<String, String> fields(Element e) {
		Map<String, String> m = new LinkedHashMap<>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				m.put(n.getNodeName(), n.getTextContent().trim());
		return m;
	}

	static List<Map<String, String>> rows(String file, String tag) throws Exception {
		NodeList n = parse(Files.readAllBytes(dataDir.resolve(file))).getElementsByTagName(tag);
		List<Map<String, String>> rows = new ArrayList<>();
		for (int i = 0; i < n.getLength(); i++)
			rows.add(fields((Element) n.item(i)));
		return rows;
	}

	/** News or notices, newest first, each tagged with its kind (the first part of its NewsLink). */
	static List<Map<String, String>> items(String kind) throws Exception {
		List<Map<String, String>> items = rows("news.xml", kind);
		items.forEach(i -> i.put("kind", kind));
		items.sort(Comparator.comparing((Map<String, String> i) -> i.get("time")).reversed());
		return items;
	}

	static Path findData() throws Exception {
		List<Path> tries = new ArrayList<>();
		var cs = OaServer.class.getProtectionDomain().getCodeSource();
		if (cs != null && cs.getLocation() != null)
			tries.add(Path.of(cs.getLocation().toURI()).getParent().resolve("data"));
		tries.add(Path.of("stubs", "data"));
		tries.add(Path.of("data"));
		for (Path p : tries)
			if (Files.isDirectory(p))
				return p.toAbsolutePath().normalize();
		throw new IllegalStateException("data folder not found: " + tries);
	}
}
