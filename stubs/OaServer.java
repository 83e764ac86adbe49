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
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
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
	static List<Map<String, String>> AREAS, USERS, RELEASES, NEWS, NOTICES;
	/**
	 * Approval tasks (stubs/data/tasks.xml), one map a task; thread-safe, others append to it at runtime.
	 * Keys read: id, type (OACK..OAYY, CN, or HR types such as LV, HROUT), title, approver (user id),
	 * state (wait / done), applicant (user id), node (the flow node of a waiting task, TFCurNodeID),
	 * date; a submit adds result (submit / reject), opinion, updateList and doneTime.
	 * The lists (UnifyTask) read id, type, title, approver, state; the OA detail, trace and submit
	 * (OAMobileOffice) read id, type, approver, state, applicant, node, date.
	 */
	static List<Map<String, String>> TASKS;
	static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();
	/** user id -> device id (uuid) the account is bound to. */
	static final Map<String, String> DEVICES = new ConcurrentHashMap<>();
	/** user id -> ids of the news/notices the user has been shown (list pages, detail pages). */
	static final Map<String, Set<String>> SEEN = new ConcurrentHashMap<>();
	static final List<Map<String, String>> FEEDBACK = new CopyOnWriteArrayList<>();
	/** Paths that answer without a session: version check and login. All other envelope paths need one. */
	static final Set<String> OPEN = Set.of("security/checkVersion.action", "security/MobileLogin.action");
	static final Map<String, Action> ACTIONS = new HashMap<>();
	/** BI (bi.xml): the reports, the sales rows, and the units (area, company, store, dept, brand, channel) by kind and code. */
	static List<Map<String, String>> BI_REPORTS, BI_SALES;
	static final Map<String, Map<String, Map<String, String>>> BI_UNITS = new HashMap<>();
	static List<Map<String, String>> DEPTS, POSITIONS, STAFF, EXECUTIVES, VPS, SHIFTS;
	/** The tasks that drafts have created (also in TASKS), for the state page. */
	static final List<Map<String, String>> DRAFTS = new CopyOnWriteArrayList<>();
	static List<Map<String, String>> PEOPLE;
	/** Contracts (contracts.xml): the contracts, their section parts, flow nodes, paths, approvers; the trace, which approvals extend. */
	static List<Map<String, String>> CONTRACTS, CONTRACT_PARTS, CONTRACT_NODES, CONTRACT_PATHS, CONTRACT_APPROVERS;
	static final List<Map<String, String>> CONTRACT_STEPS = new CopyOnWriteArrayList<>();

	public static void main(String[] args) throws Exception {
		port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		dataDir = findData();
		AREAS = rows("users.xml", "area");
		USERS = rows("users.xml", "user");
		TASKS = new CopyOnWriteArrayList<>(rows("tasks.xml", "task").stream().map(t -> (Map<String, String>) new ConcurrentHashMap<>(t)).toList());
		RELEASES = rows("version.xml", "release");
		NEWS = items("news");
		NOTICES = items("notice");
		for (Map<String, String> u : USERS)
			if (!u.get("device").isEmpty())
				DEVICES.put(u.get("id"), u.get("device"));
		routes();
		contractRoutes();
		biRoutes();
		draftRoutes();
		approvalRoutes();
		personRoutes();
		hrRoutes();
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

	/** HR flows (hr.xml): each type's steps (node, name, approver; empty approver = the drafter's manager), paths, seeded rows; the trace kept. */
	static List<Map<String, String>> HR_STEPS, HR_PATHS, HR_LINES;
	static final List<Map<String, String>> HR_TRACE = new CopyOnWriteArrayList<>();

	/**
	 * HR approvals (SOAPersonnel / SOAPerDraft): a task's first record and its type's detail, the trace,
	 * the paths from the task's node and each path's next approvers, and the submit: the task is done for
	 * the user and, unless the path ends the flow, waits for the next step's approver as a new task.
	 */
	static void hrRoutes() throws Exception {
		HR_STEPS = rows("hr.xml", "step");
		HR_PATHS = rows("hr.xml", "path");
		HR_LINES = rows("hr.xml", "line");
		ACTIONS.put("SOAPersonnel!qryFlowBaseMsg.action", c -> {
			Map<String, String> t = find(TASKS, "id", c.p("wid"));
			if (t == null || t.get("type").startsWith("OA") || t.get("type").equals("CN") || !t.get("approver").equals(c.s.user())) {
				c.out.put("return", "1").put("desc", "未找到该流程");
				return;
			}
			t.forEach((k, v) -> {
				if (!v.startsWith("<"))
					c.out.put(k, v);
			});
			c.out.put("return", "0").put("exception", "0").put("processId", process(t)).put("currentStep", node(t)).put("businessTitle", t.get("title"))
					.put("businessTemplateId", hrType(t)).put("businessCode", t.get("id"));
		});
		Map<String, String> heads = Map.of("HROUT", "outBaseInfo", "LV", "baseInfo", "8101", "apply", "8102", "apply", "8103", "apply",
				"200011", "kqycExceptionInfo", "200012", "kqycExceptionInfo");
		Map<String, String> leaves = Map.of("AL", "leaveAnnualBusinessInfo", "FL", "leaveFuneralBusinessInfo", "CL", "leaveCompensateBusinessInfo",
				"OT2RL", "leaveBirthdayBusinessInfo", "PAL", "leavePrivateAffairBusinessInfo");
		// The second query of each type: the task's fields under the type's head map, its row lists, and the flags the screens read.
		for (String path : List.of("SOAPerDraft!queryOutBaseFlow.action", "SOAPerDraft!queryLeaveFlow.action", "SOAPersonnel!queryAdjustWorkTimeFlow.action",
				"SOAPersonnel!queryAddShiftFlow.action", "SOAPersonnel!queryDelayShiftFlow.action", "SOAPersonnel!queryAttendanceAbnormalFlow.action",
				"SOAPersonnel!queryAttendanceAbnormalFlowBatch.action"))
			ACTIONS.put(path, c -> {
				Map<String, String> t = hrSeen(c, c.p("processId"));
				if (t == null)
					return;
				Map<String, String> head = new LinkedHashMap<>(), drafter = find(STAFF, "id", t.getOrDefault("drafterId", t.get("applicant")));
				t.forEach((k, v) -> {
					if (!v.startsWith("<"))
						head.put(k, v);
				});
				String name = drafter == null ? "" : drafter.get("name"), dept = drafter == null ? "" : find(DEPTS, "id", drafter.get("dept")).get("name");
				for (String k : List.of("businessCode", "bussinessCode", "applyCode"))
					head.put(k, t.get("id"));
				for (String k : List.of("applyerId", "applyNo", "employeeId"))
					head.putIfAbsent(k, drafter == null ? "" : drafter.get("id"));
				for (String k : List.of("applyerName", "applyName", "employeeName"))
					head.putIfAbsent(k, name);
				for (String k : List.of("applyDept", "deptName"))
					head.putIfAbsent(k, dept);
				for (String k : List.of("applyDate", "applyTime"))
					head.putIfAbsent(k, t.getOrDefault("time", t.getOrDefault("date", "")));
				Map<String, String> e = find(STAFF, "id", head.get("employeeId"));
				if (e != null)
					head.put("employeeName", e.get("name"));
				c.out.put("return", "0").put("exception", "0");
				c.out.b.append('<').append(heads.get(hrType(t))).append('>');
				head.forEach(c.out::put);
				c.out.b.append("</").append(heads.get(hrType(t))).append('>');
				if (leaves.containsKey(t.getOrDefault("leaveType", ""))) {
					c.out.b.append('<').append(leaves.get(t.get("leaveType"))).append('>');
					head.forEach(c.out::put);
					c.out.b.append("</").append(leaves.get(t.get("leaveType"))).append('>');
				}
				if (hrType(t).equals("200011")) {
					c.out.b.append("<commonKQExceptionDetail>");
					head.forEach(c.out::put);
					c.out.b.append("</commonKQExceptionDetail>");
				}
				c.out.b.append("<businessVarInfo><isHighManager>0</isHighManager><varIsLeGouShi>0</varIsLeGouShi><varOrgLevel>1</varOrgLevel></businessVarInfo>");
				c.out.put("forwardPath", t.getOrDefault("forwardPath", "")).put("hrview", t.getOrDefault("hrview", "")).put("isManager", "1").put("varFlag", "0");
				hrLists(t).forEach(c.out::list);
			});
		// The employees of a batch attendance exception (200012) of the given type.
		ACTIONS.put("SOAPersonnel!queryAttendanceAbnormalEmployeeMsg.action", c -> {
			Map<String, String> t = hrSeen(c, c.p("processId"));
			if (t != null)
				c.out.put("return", "0").list("timeEventKQExceptionDetailArray", c.p("exceptionType").equals(t.get("exceptionType"))
						? hrLists(t).getOrDefault("timeEventKQExceptionDetailArray", List.of()) : List.of());
		});
		ACTIONS.put("SOAPersonnel!trackProcess.action", c -> {
			Map<String, String> first = TASKS.stream().filter(t -> process(t).equals(c.p("processId"))).findFirst().orElse(null);
			if (hrSeen(c, c.p("processId")) == null)
				return;
			List<Map<String, String>> steps = new ArrayList<>();
			steps.add(row("basePropertiesText", "起草", "activityBeginTime", first.getOrDefault("time", first.getOrDefault("date", "")),
					"activityTaskUser", name(first.getOrDefault("drafterId", first.get("applicant"))), "activityTaskComment", first.get("title")));
			for (Map<String, String> s : HR_TRACE)
				if (s.get("process").equals(c.p("processId")))
					steps.add(row("basePropertiesText", s.get("step"), "activityBeginTime", s.get("begin"), "activityEndTime", s.get("end"),
							"activityNextState", s.get("path"), "activityTaskUser", s.get("user"), "activityTaskComment", s.get("comment")));
			for (Map<String, String> t : TASKS)
				if (process(t).equals(c.p("processId")) && "wait".equals(t.get("state")))
					steps.add(row("basePropertiesText", stepName(t, node(t)), "activityBeginTime", t.getOrDefault("time", t.getOrDefault("date", "")),
							"activityTaskUser", name(t.get("approver")), "activityTaskAcceptTime", t.getOrDefault("time", t.getOrDefault("date", ""))));
			c.out.put("return", "0").list("processCommonTraceSteps", steps);
		});
		ACTIONS.put("SOAPersonnel!queryFlowPath.action", c -> {
			Map<String, String> t = hrTask(c, c.p("processId"));
			if (t == null)
				return;
			List<Map<String, String>> paths = new ArrayList<>();
			for (Map<String, String> p : paths(t)) {
				Map<String, String> next = approver(t, p.get("to"));
				paths.add(row("name", p.get("name"), "to", p.get("to"), "auto", "0", "skip", "0", "userType", "1",
						"userNo", next == null ? "" : next.get("id"), "userName", next == null ? "" : next.get("name"),
						"deptId", next == null ? "" : next.get("dept"), "positionId", ""));
			}
			c.out.put("return", "0").put("exception", "0").list("transtionCanditates2s", paths);
		});
		ACTIONS.put("SOAPersonnel!queryFlowNextApprover.action", c -> {
			Map<String, String> t = hrTask(c, section(c.root, "commonProcessInfo").getOrDefault("processId", ""));
			if (t == null)
				return;
			if (paths(t).stream().noneMatch(p -> p.get("to").equals(c.p("num")))) {
				c.out.put("return", "1").put("desc", "审批路径无效");
				return;
			}
			Map<String, String> next = approver(t, c.p("num"));
			List<Map<String, String>> users = new ArrayList<>();
			if (next != null)
				users.add(row("userId", next.get("id"), "userNo", next.get("id"), "userName", next.get("name"), "empId", next.get("id"),
						"positionName", next.get("post"), "departmentName", find(DEPTS, "id", next.get("dept")).get("name"), "deptId", next.get("dept")));
			c.out.put("return", "0").put("exception", "0").list("users", users);
		});
		// Each submit path takes its own types: leave, the shift types (SH: 8101, 8102, 8103), the others.
		Map<String, String> submits = Map.of("SOAPerDraft!submitLeaveFlow.action", "LV", "SOAPersonnel!submitChangingWorkTimeFlow.action", "8101 8102 8103",
				"SOAPersonnel!submitFlow.action", "HROUT 200011 200012");
		submits.forEach((path, types) -> ACTIONS.put(path, c -> {
			Map<String, String> info = section(c.root, "commonProcessInfo"), t = hrTask(c, info.getOrDefault("processId", ""));
			if (t == null)
				return;
			String chosen = section(c.root, "commonSubmit", "transtionCanditates", "transtionCanditate", "transtion").getOrDefault("name", "");
			Map<String, String> p = paths(t).stream().filter(x -> x.get("to").equals(info.get("nextStateId")) && x.get("name").equals(chosen)).findFirst().orElse(null);
			String comment = section(c.root, "commonSubmit").getOrDefault("commentContent", "").trim();
			String why = !List.of(types.split(" ")).contains(hrType(t)) ? "该流程不能由此提交"
					: p == null ? "审批路径无效"
					: !p.get("to").equals("end") && approver(t, p.get("to")) == null ? "未找到下一环节审批人"
					: p.get("name").equals("不同意") && comment.isEmpty() ? "不同意时请填写审批意见"
					: hrType(t).equals("LV") && !section(c.root, "leaveInputInfo").getOrDefault("leaveType", "").equals(t.getOrDefault("leaveType", ""))
							? "请假类别与申请不符" : shiftRefused(c.root, t);
			if (why != null) {
				refuse(c, why);
				return;
			}
			Map<String, String> next = approver(t, p.get("to"));
			synchronized (TASKS) {
				if (!"wait".equals(t.get("state"))) {
					refuse(c, "该流程已处理");
					return;
				}
				t.put("state", "done");
				t.put("result", p.get("name"));
				t.put("opinion", comment);
				t.put("doneTime", now());
				for (Element l : kids(el(c.root, "shiftInputInfo")))
					t.put(l.getNodeName(), String.join(" ", kids(l).stream().map(Element::getTextContent).toList()));
				HR_TRACE.add(row("process", process(t), "step", stepName(t, node(t)), "begin", t.getOrDefault("time", t.getOrDefault("date", "")),
						"end", now(), "path", p.get("name"), "user", name(c.s.user()), "comment", comment));
				if (next != null) {
					Map<String, String> n = new ConcurrentHashMap<>(t);
					int id = TASKS.stream().mapToInt(x -> num(x.getOrDefault("id", "").replaceAll("\\D", ""), 0)).max().orElse(0) + 1;
					for (String k : List.of("result", "opinion", "doneTime"))
						n.remove(k);
					n.putAll(row("id", String.format("T%04d", id), "process", process(t), "node", p.get("to"), "approver", next.get("id"), "state", "wait", "time", now()));
					TASKS.add(n);
				}
			}
			c.out.put("return", "0").put("exception", "0").put("nextStepName", next == null ? "结束" : stepName(t, p.get("to")))
					.put("nextApprover", next == null ? "" : next.get("name")).put("nextUserId", next == null ? "" : next.get("id"));
		}));
		// The leave screen's two look-ups; other methods (the shift choice) stay with the drafts' handler.
		Action shifts = ACTIONS.get("SOAPersonnel!queryDynamicMsg.action");
		Map<String, String> kinds = Map.of("AL", "年假", "FL", "丧假", "CL", "补休", "OT2RL", "事假（加班改调休）", "PAL", "事假");
		ACTIONS.put("SOAPersonnel!queryDynamicMsg.action", c -> {
			boolean recent = c.p("methodName").equals("getLoad30LeaveRecordsAndDutyArrangement");
			if (!recent && !c.p("methodName").equals("showFormerPALInfos")) {
				shifts.run(c);
				return;
			}
			if (hrSeen(c, c.p("applyId")) == null)
				return;
			LocalDateTime from = date(c.p("startDate"));
			Set<String> seen = new java.util.HashSet<>(Set.of(c.p("applyId")));
			List<Map<String, String>> rows = new ArrayList<>();
			for (Map<String, String> x : TASKS)
				if ("LV".equals(x.get("type")) && c.p("employeeId").equals(x.get("employeeId")) && seen.add(process(x))) {
					if (recent && from != null && x.getOrDefault("leaveEndDate", "").compareTo(from.minusDays(30).toLocalDate().toString()) >= 0
							&& x.getOrDefault("leaveStartDate", "").compareTo(c.p("endDate")) <= 0)
						rows.add(row("absentDate", x.get("leaveStartDate") + "至" + x.get("leaveEndDate"), "absentType", kinds.getOrDefault(x.get("leaveType"), "")));
					else if (!recent && "PAL".equals(x.get("leaveType")))
						rows.add(row("formerPALBusinessCode", process(x), "formerPALStartDate", x.get("leaveStartDate"), "formerPALEndDate", x.get("leaveEndDate")));
				}
			c.out.put("return", "0").list(recent ? "recentAbsentRecords" : "formerPALInfos", rows);
		});
	}

	/** The HR task of this process that waits for the session's user; else the refusal is the reply. */
	static Map<String, String> hrTask(Call c, String process) {
		Map<String, String> t = TASKS.stream().filter(x -> process(x).equals(process) && x.get("approver").equals(c.s.user())
				&& "wait".equals(x.get("state"))).findFirst().orElse(null);
		if (t == null)
			c.out.put("return", "1").put("desc", "该流程不在您的待办中");
		return t;
	}

	/** The session user's HR task of this process, the waiting one if there is one; else the refusal is the reply. */
	static Map<String, String> hrSeen(Call c, String process) {
		Map<String, String> t = TASKS.stream().filter(x -> process(x).equals(process) && x.get("approver").equals(c.s.user()))
				.min(Comparator.comparing(x -> !"wait".equals(x.get("state")))).orElse(null);
		if (t == null)
			c.out.put("return", "1").put("desc", "未找到该流程");
		return t;
	}

	/** HR type of a task: SH and HRKQYC tasks go by their businessTemplateId. */
	static String hrType(Map<String, String> t) {
		return List.of("SH", "HRKQYC").contains(t.get("type")) ? t.getOrDefault("businessTemplateId", "") : t.get("type");
	}

	static String process(Map<String, String> t) {
		return t.getOrDefault("process", t.get("id"));
	}

	/** The flow node a task stands at; a draft starts at its type's first step. */
	static String node(Map<String, String> t) {
		return t.getOrDefault("node", HR_STEPS.stream().filter(s -> s.get("type").equals(hrType(t))).map(s -> s.get("node")).findFirst().orElse(""));
	}

	static String stepName(Map<String, String> t, String node) {
		return HR_STEPS.stream().filter(s -> s.get("type").equals(hrType(t)) && s.get("node").equals(node)).map(s -> s.get("name")).findFirst().orElse(node);
	}

	static List<Map<String, String>> paths(Map<String, String> t) {
		return HR_PATHS.stream().filter(p -> p.get("type").equals(hrType(t)) && p.get("from").equals(node(t))).toList();
	}

	/** The staff record of the approver of this node (null at the end of the flow). */
	static Map<String, String> approver(Map<String, String> t, String node) {
		Map<String, String> s = HR_STEPS.stream().filter(x -> x.get("type").equals(hrType(t)) && x.get("node").equals(node)).findFirst().orElse(null);
		return s == null ? null : find(STAFF, "id", s.get("approver"));
	}

	static String name(String user) {
		Map<String, String> e = find(STAFF, "id", user);
		return e == null ? user : e.get("name");
	}

	/** A shift submit (8101, 8102, 8103) must judge each row of its lists, and a chosen shift must be one of the department's; else why not. */
	static String shiftRefused(Element root, Map<String, String> t) {
		Map<String, String> judged = Map.of("twodayApproveStatus", "twoChanges", "onedayApproveStatus", "oneChanges",
				"approveStatus", hrType(t).equals("8102") ? "addShifts" : "delayShifts");
		if (!List.of("8101", "8102", "8103").contains(hrType(t)))
			return null;
		Map<String, List<Map<String, String>>> rows = hrLists(t);
		for (Element l : kids(el(root, "shiftInputInfo"))) {
			String list = judged.get(l.getNodeName());
			if (list != null && rows.containsKey(list) && kids(l).size() != rows.get(list).size())
				return "请逐条审批" + (list.equals("twoChanges") ? "两天互调" : list.equals("oneChanges") ? "一天调班" : "") + "明细";
			if (l.getNodeName().equals("toShiftCodes"))
				for (Element code : kids(l))
					if (!code.getTextContent().isEmpty() && SHIFTS.stream().noneMatch(x -> x.get("shiftCode").equals(code.getTextContent())
							&& x.get("dept").equals(t.getOrDefault("draftDept", ""))))
						return "班次" + code.getTextContent() + "不是本部门的班次";
		}
		return null;
	}

	/** A task's row lists under the names the app reads: those a draft stored as XML, and its lines in hr.xml; each row gains its employee's name and post. */
	static Map<String, List<Map<String, String>>> hrLists(Map<String, String> t) {
		Map<String, String> lists = Map.of("outDetails", "outDetailInfoList", "twoDays", "twoChanges", "oneDays", "oneChanges");
		Map<String, List<Map<String, String>>> rows = new LinkedHashMap<>();
		t.forEach((k, v) -> {
			if (v.startsWith("<"))
				rows.put(lists.getOrDefault(k, k), hrRows(v));
		});
		for (Map<String, String> l : HR_LINES)
			if (l.get("task").equals(t.get("id"))) {
				Map<String, String> r = new LinkedHashMap<>(l);
				r.remove("task");
				rows.computeIfAbsent(r.remove("list"), k -> new ArrayList<>()).add(r);
			}
		rows.values().forEach(r -> r.forEach(x -> {
			Map<String, String> who = find(STAFF, "id", x.getOrDefault("empNo", x.getOrDefault("employeeId", "")));
			if (who != null)
				for (String[] k : new String[][] { { "empName", "name" }, { "employeeName", "name" }, { "positionName", "post" }, { "employeePosition", "post" } })
					x.putIfAbsent(k[0], who.get(k[1]));
		}));
		return rows;
	}

	/** The rows of a list a draft stored as XML (<list><row>..</row></list>). */
	static List<Map<String, String>> hrRows(String xml) {
		try {
			return new ArrayList<>(kids(parse(xml.getBytes(UTF_8))).stream().map(OaServer::fields).toList());
		} catch (Exception e) {
			return new ArrayList<>();
		}
	}

	/**
	 * Contract approvals (CN, SOAContract; stubs/data/contracts.xml): the basic data of the contract a task of the
	 * user's waits in (or was handled in), or of an earlier contract of the same supplier by its number; each detail
	 * section and its second-level rows from the contract's parts; the trace; the paths from the task's node, the
	 * approvers of a path; the approval moves the contract on along the chosen path to the chosen approvers: the task
	 * leaves the user's pending list with the agree choices of its node, and the trace gains the step.
	 */
	static void contractRoutes() throws Exception {
		CONTRACTS = rows("contracts.xml", "contract");
		CONTRACT_PARTS = rows("contracts.xml", "part");
		CONTRACT_NODES = rows("contracts.xml", "flownode");
		CONTRACT_PATHS = rows("contracts.xml", "transition");
		CONTRACT_APPROVERS = rows("contracts.xml", "approver");
		CONTRACT_STEPS.addAll(rows("contracts.xml", "step"));
		ACTIONS.put("SOAContract!queryContractBaseMsg.action", c -> contractBase(c, contractOfTask(c, "wait")));
		ACTIONS.put("SOAContract!queryOldContractDetail.action", c -> contractBase(c, contractOfTask(c, "done")));
		ACTIONS.put("SOAContract!queryHistoricalContract.action", c -> contractBase(c, visible(c, find(CONTRACTS, "contractNO", c.p("contractNo")))));
		for (String call : List.of("SOAContract!queryContractMasterDataDetails", "SOAContractQry!queryContractSettlementPolicy",
				"SOAContract!queryContractSalesPolicyBaseMsg", "SOAContract!queryContractSalesPolicyDetails", "SOAContract!queryContractOtherDetail",
				"SOAContract!queryAgreementOfOnlineDiscount", "SOAContract!queryActualtFixedRateBaseMsg", "SOAContract!queryActualtFixedRateDetails",
				"SOAContract!queryAgreementOfPromoters", "SOAContract!queryIrregularRebateBaseMsg", "SOAContract!queryIrregularRebateDetailNoLimit",
				"SOAContract!queryIrregularRebateDetailLimit", "SOAContract!qryLocations", "SOAContract!qryCommpanyList",
				"SOAContract!queryContractOtherConvention", "SOAContract!queryBetdemoPolicyBaseMsg", "SOAContract!queryContractDiscountScale",
				"SOAContract!queryContractOtherExpense"))
			ACTIONS.put(call + ".action", c -> contractPart(c, call.substring(call.indexOf('!') + 1)));
		ACTIONS.put("SOAContract!trackContractProcess.action", c -> {
			Map<String, String> k = visible(c, find(CONTRACTS, "id", c.p("contractId")));
			if (k != null)
				c.out.put("return", "0").list("webActivityInstances", CONTRACT_STEPS.stream().filter(s -> s.get("cid").equals(k.get("id"))).map(s -> {
					Map<String, String> r = new LinkedHashMap<>(s);
					r.remove("cid");
					return r;
				}).toList());
		});
		ACTIONS.put("SOAContract!contractSubmit.action", c -> {
			Map<String, String> t = contractTask(c);
			if (t != null)
				c.out.put("return", "0").list("webTransitions", CONTRACT_PATHS.stream().filter(p -> p.get("node").equals(t.get("node")))
						.map(p -> row("name", p.get("name"), "to", p.get("to"))).toList());
		});
		ACTIONS.put("SOAContract!queryFlowNextApproverMsg.action", c -> {
			NodeList to = c.root.getElementsByTagName("to");
			String node = to.getLength() == 0 ? "" : to.item(0).getTextContent().trim();
			if (contractTask(c) != null)
				c.out.put("return", "0").list("webProcessUsers", approvers(node));
		});
		ACTIONS.put("SOAContract!contractApprove.action", c -> {
			Map<String, String> t = contractTask(c);
			if (t == null)
				return;
			String to = c.p("nextStateId"), msg = null;
			Map<String, String> path = CONTRACT_PATHS.stream().filter(p -> p.get("node").equals(t.get("node")) && p.get("to").equals(to)).findFirst().orElse(null);
			List<String> users = List.of(c.p("nextUserId").split(";")).stream().filter(u -> !u.isBlank()).toList();
			List<Map<String, String>> next = approvers(to);
			if (path == null)
				msg = "请选择审批路径";
			else if (users.isEmpty() || !users.stream().allMatch(u -> find(next, "userId", u) != null))
				msg = "请选择下一环节审批人";
			if (msg == null)
				synchronized (t) {
					if (!"wait".equals(t.get("state")))
						msg = "该合同已处理";
					else {
						String names = String.join(";", users.stream().map(u -> find(next, "userId", u).get("userName")).toList());
						t.put("state", "done");
						t.put("result", to);
						t.put("doneTime", now());
						for (String f : List.of("complyStandard", "settleAgree", "procureAgree"))
							t.put(f, c.p(f));
						CONTRACT_STEPS.add(row("cid", c.p("piid"), "currentStepName", nodeName(t.get("node")), "beginTimeStr", t.get("date"), "endTimeStr", now(),
								"nextStepName", nodeName(to), "nextHandler", names, "handleTimeStr", now(), "commentContent", path.get("name")));
						c.out.put("return", "0").put("exception", "0").put("nextStepName", nodeName(to)).put("nextApprover", names)
								.put("nextUserId", String.join(";", users));
						return;
					}
				}
			c.out.put("return", "0").put("exception", "1").put("exceptionInfo", msg);
		});
	}

	/** The contract the request's wid (a task) waits in or was handled in, if the task is the session user's; else the refusal is the reply. */
	static Map<String, String> contractOfTask(Call c, String state) {
		Map<String, String> t = find(TASKS, "id", c.p("wid"));
		if (t == null || !"CN".equals(t.get("type")) || !t.get("approver").equals(c.s.user()) || !state.equals(t.get("state"))) {
			c.out.put("return", "1").put("desc", "无权查看该合同");
			return null;
		}
		return find(CONTRACTS, "task", t.get("id"));
	}

	/** The contract if the session user approves (or approved) it or a contract of the same supplier; else the refusal is the reply. */
	static Map<String, String> visible(Call c, Map<String, String> k) {
		if (k != null && CONTRACTS.stream().anyMatch(o -> o.get("supplierCode").equals(k.get("supplierCode")) && TASKS.stream()
				.anyMatch(t -> t.get("id").equals(o.get("task")) && t.get("approver").equals(c.s.user()))))
			return k;
		c.out.put("return", "1").put("desc", "无权查看该合同");
		return null;
	}

	/** The waiting task of the contract the request names (processId or piid), if it waits for the session user; else the refusal is the reply. */
	static Map<String, String> contractTask(Call c) {
		Map<String, String> k = find(CONTRACTS, "id", c.p("processId", c.p("piid")));
		Map<String, String> t = k == null ? null : find(TASKS, "id", k.get("task"));
		if (t != null && "wait".equals(t.get("state")) && t.get("approver").equals(c.s.user()))
			return t;
		c.out.put("return", "1").put("desc", "该合同不在您的待办中");
		return null;
	}

	static List<Map<String, String>> approvers(String node) {
		return CONTRACT_APPROVERS.stream().filter(a -> a.get("node").equals(node)).map(a -> {
			Map<String, String> r = new LinkedHashMap<>(a);
			r.remove("node");
			return r;
		}).toList();
	}

	static String nodeName(String node) {
		Map<String, String> n = find(CONTRACT_NODES, "id", node);
		return n == null ? "" : n.get("name");
	}

	/** A contract's basic data: masterContract (with the agree choices of its handled task), its task's flow values, its earlier contracts. */
	static void contractBase(Call c, Map<String, String> k) {
		if (k == null)
			return;
		Map<String, String> t = find(TASKS, "id", k.get("task")), m = new LinkedHashMap<>(k);
		m.remove("task");
		String node = t == null ? "" : t.get("node");
		if (t != null)
			for (String f : List.of("complyStandard", "settleAgree", "procureAgree"))
				if (t.containsKey(f))
					m.put(f, t.get(f));
		c.out.put("return", "0");
		if (t != null && "wait".equals(t.get("state")))
			c.out.put("forwardPath", node);
		c.out.put("currentStateId", node).put("currentStateName", nodeName(node)).put("title", t == null ? k.get("contractTitle") : t.get("title"))
				.put("tkiid", t == null ? "" : t.get("id")).put("businessId", k.get("id")).put("businessCode", k.get("contractNO")).put("processType", "CN")
				.put("businessTemplateId", "CN01").put("templateName", "contractApprove").put("templateNameCn", "合同审批").put("version", "1")
				.put("drafterId", t == null ? "" : t.get("applicant"));
		map(c, "masterContract", m);
		map(c, "currentActivity", row("activityId", t == null ? "" : t.get("id"), "nextStateName", "", "commentContent", ""));
		c.out.list("prophaseList", CONTRACTS.stream().filter(o -> o.get("supplierCode").equals(k.get("supplierCode"))
				&& o.get("applyTime").compareTo(k.get("applyTime")) < 0).map(o -> row("prophaseContractNO", o.get("contractNO"),
						"prophaseVersion", o.get("contractVersion"))).toList());
	}

	/** A section of a contract (or a row of it: the request's saleAgreementId, abnormityBackId, otherFeesId or discountScaleId) from its parts. */
	static void contractPart(Call c, String call) {
		Map<String, String> k = visible(c, find(CONTRACTS, "id", c.p("contractId", c.p("cid"))));
		if (k == null)
			return;
		String of = c.p("saleAgreementId", c.p("abnormityBackId", c.p("otherFeesId", c.p("discountScaleId"))));
		Map<String, List<Map<String, String>>> lists = new LinkedHashMap<>();
		c.out.put("return", "0");
		for (Map<String, String> p : CONTRACT_PARTS)
			if (p.get("cid").equals(k.get("id")) && p.get("call").equals(call) && p.getOrDefault("of", "").equals(of)) {
				Map<String, String> v = new LinkedHashMap<>(p);
				for (String x : List.of("cid", "call", "of", "list", "map"))
					v.remove(x);
				if (p.containsKey("list"))
					lists.computeIfAbsent(p.get("list"), x -> new ArrayList<>()).add(v);
				else if (p.containsKey("map"))
					map(c, p.get("map"), v);
				else
					v.forEach(c.out::put);
			}
		lists.forEach(c.out::list);
	}

	/** A map element (a MapNode of ListNode.xml) holding these values. */
	static void map(Call c, String name, Map<String, String> values) {
		c.out.b.append('<').append(name).append('>');
		values.forEach(c.out::put);
		c.out.b.append("</").append(name).append('>');
	}

	/** BI: the reports a user may see, and each report computed from the sales rows of bi.xml. */
	static void biRoutes() throws Exception {
		BI_REPORTS = rows("bi.xml", "report");
		BI_SALES = rows("bi.xml", "sale");
		for (String kind : List.of("area", "company", "store", "dept", "brand", "channel")) {
			Map<String, Map<String, String>> units = new LinkedHashMap<>();
			rows("bi.xml", kind).forEach(u -> units.put(u.get("code"), u));
			BI_UNITS.put(kind, units);
		}
		// The reports empNo may see, each with its type (1 real-time, 2 history, 3 B2C). BI replies use upper-case names.
		ACTIONS.put("bi/biReportAction!login.action", c -> {
			if (find(USERS, "id", c.p("empNo")) == null) {
				c.out.put("ERRORCODE", "1");
				return;
			}
			StringBuilder rpts = new StringBuilder();
			for (Map<String, String> r : BI_REPORTS)
				if (List.of(r.get("users").split("\\s+")).contains(c.p("empNo")))
					rpts.append(tag("RPT", new Xml().put("RPTID", r.get("id")).put("RPTNM", r.get("name")).put("TYPE", r.get("type"))
							.put("TYPENM", r.get("typename"))));
			c.out.put("ERRORCODE", "0").b.append(tag("RPTS", rpts));
		});
		// One page of a report: sales of the period(s) grouped as the report says, filtered by the drill codes,
		// ranked by the current amount, sorted by orderByDim/orderByDirection; HEADDATA holds the totals.
		ACTIONS.put("bi/biReportAction!getBiReport.action", c -> {
			Map<String, String> rpt = BI_REPORTS.stream().filter(r -> r.get("type").equals(c.p("type")) && r.get("id").equals(c.p("rptId")))
					.findFirst().orElse(null);
			// the app reads the reply's parts from an element ROOT (MobileBiFormHandle), so the report sits in one
			if (rpt == null) {
				c.out.b.append(tag("ROOT", new Xml().put("ERRORCODE", "1")));
				return;
			}
			LocalDate today = LocalDate.now();
			LocalDate[] p;
			try {
				if ("real".equals(rpt.get("period"))) {
					// today against the compare day, by default the same day a year before
					LocalDate cmp = biDay(c, "realCmpTime", today.minusYears(1));
					p = new LocalDate[] { today, today, cmp, cmp };
				} else // by default the week up to yesterday against the same days a year before
					p = new LocalDate[] { biDay(c, "thisAmtStartTime", today.minusDays(7)), biDay(c, "thisAmtEndTime", today.minusDays(1)),
							biDay(c, "cpAmtStartTime", today.minusDays(7).minusYears(1)), biDay(c, "cpAmtEndTime", today.minusDays(1).minusYears(1)) };
			} catch (DateTimeParseException e) {
				c.out.b.append(tag("ROOT", new Xml().put("ERRORCODE", "2")));
				return;
			}
			String[] by = rpt.get("by").split(" ");
			BiSum total = new BiSum();
			Map<String, BiSum> groups = new LinkedHashMap<>();
			for (Map<String, String> s : BI_SALES) {
				if (!rpt.get("chnl").isEmpty() && !rpt.get("chnl").equals(s.get("ch")) || !biDrill(c, "areaCds", s, "area")
						|| !biDrill(c, "orgCds", s, "company") || !biDrill(c, "deptCds", s, "dept"))
					continue;
				String key = "";
				for (String kind : by)
					key += biCode(s, kind) + " ";
				BiSum g = groups.computeIfAbsent(key, k -> new BiSum());
				for (String kind : by) {
					Map<String, String> u = BI_UNITS.get(kind).get(biCode(s, kind));
					g.keys.put(BI_COLS.get(kind) + "CD", u.get("code"));
					g.keys.put(BI_COLS.get(kind) + "NM", u.get("name"));
				}
				LocalDate day = today.minusYears(Integer.parseInt(s.get("y"))).minusDays(Integer.parseInt(s.get("d")));
				g.add(s, day, p);
				total.add(s, day, p);
			}
			List<Map<String, String>> rows = new ArrayList<>();
			for (BiSum g : groups.values())
				if (g.shown) {
					Map<String, String> r = new LinkedHashMap<>(g.keys);
					r.putAll(g.figures(total.amt));
					rows.add(r);
				}
			Comparator<Map<String, String>> byAmt = Comparator.comparingDouble(r -> Double.parseDouble(r.get("THISAMT")));
			rows.sort(byAmt.reversed());
			for (int i = 0; i < rows.size(); i++)
				rows.set(i, biRanked(i + 1, rows.get(i)));
			String dim = c.p("orderByDim", "thisAmt").toUpperCase();
			Comparator<Map<String, String>> order = Comparator.comparingDouble(r -> Double.parseDouble(r.getOrDefault(dim, r.get("THISAMT"))));
			rows.sort("asc".equalsIgnoreCase(c.p("orderByDirection")) ? order : order.reversed());
			int page = Integer.parseInt(c.p("page", "0")), max = num(c.p("pageMaxCount"), 30), from = Math.min(page * max, rows.size());
			Xml x = new Xml().put("ERRORCODE", "0").put("ISLASTPAGE", page * max + max >= rows.size() ? 1 : 0).put("PAGE", page)
					.put("PAGEMAXCOUNT", max);
			Xml head = new Xml();
			total.figures(total.amt).forEach(head::put);
			StringBuilder data = new StringBuilder();
			for (Map<String, String> r : rows.subList(from, Math.min(from + max, rows.size()))) {
				Xml row = new Xml();
				r.forEach(row::put);
				data.append(tag("ROWDATA", row));
			}
			x.b.append(tag("HEADDATA", head)).append(tag("ROWDATAS", data));
			c.out.b.append(tag("ROOT", x));
		});
	}

	/** The figures of a report row (or of the totals), from its sales in the current and the compare period. */
	static final class BiSum {
		final Map<String, String> keys = new LinkedHashMap<>();
		/** store -> {current amount, compare amount}: for the growth of the stores that sold in both periods */
		final Map<String, double[]> stores = new HashMap<>();
		double amt, cp, qty, list, all;
		boolean shown;

		/** p: current start, current end, compare start, compare end; "all" sums the current end's year up to it. */
		void add(Map<String, String> s, LocalDate day, LocalDate[] p) {
			double a = Double.parseDouble(s.get("amt")), q = Double.parseDouble(s.get("qty"));
			double[] st = stores.computeIfAbsent(s.get("st"), k -> new double[2]);
			if (!day.isBefore(p[0]) && !day.isAfter(p[1])) {
				amt += a;
				qty += q;
				list += q * Double.parseDouble(BI_UNITS.get("brand").get(s.get("br")).get("price"));
				st[0] += a;
				shown = true;
			}
			if (!day.isBefore(p[2]) && !day.isAfter(p[3])) {
				cp += a;
				st[1] += a;
				shown = true;
			}
			if (!day.isBefore(p[1].withDayOfYear(1)) && !day.isAfter(p[1]))
				all += a;
		}

		Map<String, String> figures(double totalAmt) {
			double now = 0, before = 0;
			for (double[] st : stores.values())
				if (st[0] > 0 && st[1] > 0) {
					now += st[0];
					before += st[1];
				}
			Map<String, String> f = new LinkedHashMap<>();
			f.put("THISAMT", money(amt));
			f.put("ALLAMT", money(all));
			f.put("THISRATE", money(rate(amt, all)));
			f.put("CPAMT", money(cp));
			f.put("INCREASERATE", money(cp == 0 ? 0 : rate(amt - cp, cp)));
			f.put("EDGNSINCREASERATE", money(before == 0 ? 0 : rate(now - before, before)));
			f.put("SALECNT", String.valueOf((long) qty));
			f.put("AVGPRICE", money(qty == 0 ? 0 : amt / qty));
			f.put("SALERATE", money(rate(amt, totalAmt)));
			f.put("DISCOUNTRATE", money(rate(amt, list)));
			return f;
		}

		static double rate(double part, double whole) {
			return whole == 0 ? 0 : part * 100 / whole;
		}

		static String money(double v) {
			return String.format("%.2f", v);
		}
	}

	/** Element-name stem of each unit kind's code and name columns (AREACD/AREANM, ORGCD/ORGNM, ...). */
	static final Map<String, String> BI_COLS = Map.of("area", "AREA", "company", "ORG", "store", "STR", "dept", "DEPT", "brand", "BRAND", "channel", "CHNL");

	/** The code of the sale's unit of that kind: its store and brand, and what they belong to. */
	static String biCode(Map<String, String> s, String kind) {
		return switch (kind) {
		case "store" -> s.get("st");
		case "company" -> BI_UNITS.get("store").get(s.get("st")).get("up");
		case "area" -> BI_UNITS.get("company").get(biCode(s, "company")).get("up");
		case "brand" -> s.get("br");
		case "dept" -> BI_UNITS.get("brand").get(s.get("br")).get("up");
		default -> s.get("ch");
		};
	}

	/** Whether the sale passes the drill filter (codes, comma-separated); none or "0" (the app's favourite's "no drill") passes all. */
	static boolean biDrill(Call c, String param, Map<String, String> s, String kind) {
		String codes = c.p(param);
		return codes.isEmpty() || "0".equals(codes) || List.of(codes.split(",")).contains(biCode(s, kind));
	}

	static Map<String, String> biRanked(int rank, Map<String, String> r) {
		Map<String, String> ranked = new LinkedHashMap<>();
		ranked.put("RANK", String.valueOf(rank));
		ranked.putAll(r);
		return ranked;
	}

	/** A yyyyMMdd date parameter, or the default when it is not sent. */
	static LocalDate biDay(Call c, String param, LocalDate def) {
		return c.p(param).isEmpty() ? def : LocalDate.parse(c.p(param), DateTimeFormatter.BASIC_ISO_DATE);
	}

	static String tag(String name, Object inner) {
		return "<" + name + ">" + inner + "</" + name + ">";
	}

	/**
	 * Draft centre: the drafter's positions, the approvers a leave needs, the shifts to switch to, and the
	 * leave, going-out and shift-switch drafts. A draft is checked, then becomes a pending task (TASKS) of its
	 * type (LV, HROUT, SH) for the manager of its department, with the draft's fields; the answer names the
	 * next step and approver. A refusal answers exception 1 and the reason in exceptionInfo.
	 */
	static void draftRoutes() throws Exception {
		DEPTS = rows("staff.xml", "department");
		POSITIONS = rows("staff.xml", "position");
		STAFF = rows("staff.xml", "employee");
		EXECUTIVES = rows("staff.xml", "executive");
		VPS = rows("staff.xml", "vp");
		SHIFTS = rows("staff.xml", "shift");
		ACTIONS.put("SOAPersonnel!queryPositionMsg.action", c -> {
			List<Map<String, String>> mine = new ArrayList<>();
			for (Map<String, String> p : POSITIONS)
				if (p.get("user").equals(c.p("drafterId")))
					mine.add(row("positionId", p.get("positionId"), "positionName", p.get("positionName"), "deptId", p.get("deptId"),
							"departmentName", p.get("departmentName"), "departmentTemplate", p.get("departmentTemplate")));
			if (mine.isEmpty())
				refuse(c, "未查询到起草人" + c.p("drafterId") + "的岗位信息");
			else
				c.out.put("exception", "0").put("exceptionInfo", "").list("userRoleList", mine);
		});
		ACTIONS.put("SOAPersonnel!queryExecutivesInfo.action", c -> {
			Map<String, String> e = find(STAFF, "id", c.p("employeeId").trim());
			if (e == null) {
				refuse(c, "工号" + c.p("employeeId").trim() + "不存在");
				return;
			}
			List<Map<String, String>> vps = new ArrayList<>();
			if ("2".equals(e.get("flag")))
				for (String id : e.get("fenGuan").split("\\s+"))
					if (find(VPS, "employeeId", id) != null)
						vps.add(find(VPS, "employeeId", id));
			c.out.put("exception", "0").put("exceptionInfo", "").put("flag", e.get("flag")).list("fenGuanInfoArray", vps);
		});
		ACTIONS.put("SOAPersonnel!queryDynamicMsg.action", c -> {
			Map<String, String> e = find(STAFF, "id", c.p("employeeId"));
			if (!"chooseShift".equals(c.p("methodName")))
				refuse(c, "不支持的查询：" + c.p("methodName"));
			else if (e == null)
				refuse(c, "工号" + c.p("employeeId") + "不存在");
			else if (date(c.p("workDate")) == null)
				refuse(c, "调班日期无效");
			else
				c.out.put("exception", "0").put("exceptionInfo", "").list("chooseShiftList", SHIFTS.stream()
						.filter(s -> s.get("dept").equals(c.p("orgId"))).map(s -> row("shiftCode", s.get("shiftCode"),
								"shiftName", s.get("shiftName"), "beginTime", s.get("beginTime"), "endTime", s.get("endTime"),
								"timeLast", s.get("timeLast"))).toList());
		});
		// one path per leave kind, as the app sends them; the kind's code must match the path
		Map<String, String> leaves = Map.of("SOAPerDraft!draftAnnualLeaveFlow.action", "AL", "SOAPersonnel!draftFuneralLeaveFlow.action", "FL",
				"SOAPerDraft!draftCompensatoryLeaveFlow.action", "CL", "SOAPersonnel!draftPersonalLeaveForAddingShfitFlow.action", "OT2RL",
				"SOAPerDraft!draftPersonalLeaveFlow.action", "PAL");
		leaves.forEach((path, kind) -> ACTIONS.put(path, c -> leave(c, kind)));
		ACTIONS.put("SOAPerDraft!draftOutBaseFlow.action", c -> {
			Map<String, String> dept = drafted(c), base = section(c.root, "outDraftInput", "baseInfo");
			if (dept == null)
				return;
			LocalDateTime out = date(base.get("outDate"), base.get("outTime")), back = date(base.get("outDate"), base.get("backTime"));
			String missing = missing(base, "outDate", "外出日期", "outTime", "出门时间", "backTime", "预计返回时间", "outWhere", "外出地点", "outWhy", "外出原因");
			List<Map<String, String>> persons = new ArrayList<>();
			for (Element p : kids(el(c.root, "outDraftInput", "outDetails"))) {
				Map<String, String> e = find(STAFF, "id", fields(p).getOrDefault("employeeId", ""));
				if (e == null) {
					refuse(c, "员工工号" + fields(p).getOrDefault("employeeId", "") + "不存在");
					return;
				}
				persons.add(row("employeeId", e.get("id"), "employeeName", e.get("name"), "employeePosition", e.get("post")));
			}
			if (missing != null)
				refuse(c, missing + "不能为空");
			else if (out == null || back == null)
				refuse(c, "外出日期或时间无效");
			else if (!back.isAfter(out))
				refuse(c, "预计返回时间必须晚于出门时间");
			else {
				base.put("outDetails", new Xml().list("outDetails", persons).toString());
				task(c, "HROUT", dept, c.s.user(), "外出申请（" + base.get("outDate") + " " + base.get("outWhere") + "）", base);
			}
		});
		ACTIONS.put("SOAPerDraft!adjustableDraft.action", c -> {
			Map<String, String> dept = drafted(c), base = section(c.root, "changeShiftDraftInput", "baseInfo");
			if (dept == null)
				return;
			if (base.getOrDefault("applyTel", "").isEmpty()) {
				refuse(c, "起草人电话号码不能为空");
				return;
			}
			Map<String, List<Map<String, String>>> rows = new LinkedHashMap<>();
			for (String list : List.of("twoDays", "oneDays")) {
				rows.put(list, new ArrayList<>());
				for (Element r : kids(el(c.root, "changeShiftDraftInput", list))) {
					Map<String, String> f = fields(r);
					Map<String, String> shift = SHIFTS.stream().filter(s -> s.get("dept").equals(dept.get("id"))
							&& s.get("shiftCode").equals(f.get("toShiftCode")) && s.get("shiftName").equals(f.get("toShiftName"))).findFirst().orElse(null);
					String why = find(STAFF, "id", f.getOrDefault("empNo", "")) == null ? "员工工号" + f.getOrDefault("empNo", "") + "不存在"
							: f.getOrDefault("changeShiftReason", "").isEmpty() ? "调班原因不能为空"
							: date(f.get("fromDate")) == null ? "申请调班日期无效"
							: list.equals("twoDays") && date(f.get("toDate")) == null ? "拟调班备选日期无效"
							: list.equals("twoDays") && f.get("toDate").equals(f.get("fromDate")) ? "拟调班备选日期不能与申请调班日期相同"
							: list.equals("oneDays") && shift == null ? "班次" + f.getOrDefault("toShiftName", "") + "不是本部门的班次" : null;
					if (why != null) {
						refuse(c, why);
						return;
					}
					rows.get(list).add(f);
				}
			}
			int n = rows.get("twoDays").size() + rows.get("oneDays").size();
			if (n == 0) {
				refuse(c, "请至少填写一条调班信息");
				return;
			}
			rows.forEach((list, r) -> base.put(list, new Xml().list(list, r).toString()));
			task(c, "SH", dept, c.s.user(), "调班申请（" + n + "条）", base);
		});
	}

	/** A leave draft of one kind: the employee, the dates in order, the kind's own fields, the approvers its flag asks for. */
	static void leave(Call c, String kind) throws Exception {
		Map<String, String> dept = drafted(c);
		if (dept == null)
			return;
		Element input = null;
		for (Element e : kids(c.root))
			if (!e.getNodeName().equals("draftInput"))
				input = e;
		Map<String, String> f = section(input, "baseInfo");
		for (Element e : kids(input))
			if (!e.getNodeName().equals("baseInfo"))
				f.putAll(fields(e));
		Map<String, String> e = find(STAFF, "id", f.getOrDefault("employeeId", ""));
		LocalDateTime start = date(f.get("leaveStartDate"), f.getOrDefault("leaveStartTime", "00:00")),
				end = date(f.get("leaveEndDate"), f.getOrDefault("leaveEndTime", "23:59"));
		String missing = missing(f, "leaveDescription", "请假说明", "jobArrangement", "休假期间工作安排", "transitionEmplyee", "工作交接人");
		boolean timed = List.of("CL", "OT2RL", "PAL").contains(kind);
		String why = e == null ? "员工工号" + f.getOrDefault("employeeId", "") + "不存在"
				: !kind.equals(f.get("leaveType")) ? "请假类别与流程不符"
				: start == null || end == null || timed && (f.getOrDefault("leaveStartTime", "").isEmpty() || f.getOrDefault("leaveEndTime", "").isEmpty())
						? "请假日期或时间无效"
				: !start.isBefore(end) ? "请假开始时间必须早于结束时间"
				: missing != null ? missing + "不能为空"
				: kind.equals("FL") && !f.getOrDefault("kindredWithDecedent", "").matches("0[1-7]") ? "死亡亲属关系无效"
				: kind.equals("PAL") && !f.getOrDefault("isAjustedToSickLeave", "").matches("[01]") ? "请选择后期是否调整为病假"
				: !"0".equals(e.get("flag")) && find(EXECUTIVES, "id", f.getOrDefault("duikouHeadZongCai", "")) == null ? "请选择对口管理总部执行总裁"
				: "2".equals(e.get("flag")) && !List.of(e.get("fenGuan").split("\\s+")).contains(f.getOrDefault("daQuFenGuanFuZong", "")) ? "请选择大区分管副总"
				: null;
		if (why == null)
			synchronized (TASKS) {
				for (Map<String, String> t : TASKS)
					if ("LV".equals(t.get("type")) && "wait".equals(t.get("state")) && e.get("id").equals(t.get("employeeId"))
							&& t.getOrDefault("leaveStartDate", "").compareTo(f.get("leaveEndDate")) <= 0
							&& f.get("leaveStartDate").compareTo(t.getOrDefault("leaveEndDate", "")) <= 0)
						why = "该员工" + t.get("leaveStartDate") + "至" + t.get("leaveEndDate") + "已有待审批的请假申请";
			}
		if (why != null) {
			refuse(c, why);
			return;
		}
		Map<String, String> names = Map.of("AL", "年假", "FL", "丧假", "CL", "补休", "OT2RL", "事假（加班改调休）", "PAL", "事假");
		task(c, "LV", find(DEPTS, "id", e.get("dept")), e.get("id"),
				e.get("name") + "的" + names.get(kind) + "申请（" + f.get("leaveStartDate") + "至" + f.get("leaveEndDate") + "）", f);
	}

	/** The draftInput's department, when the drafter is the session's user and drafts from one of the user's positions; else refuses. */
	static Map<String, String> drafted(Call c) throws Exception {
		Map<String, String> d = section(c.root, "draftInput");
		boolean mine = POSITIONS.stream().anyMatch(p -> p.get("user").equals(c.s.user()) && p.get("positionId").equals(d.get("draftPosition"))
				&& p.get("deptId").equals(d.get("draftDept")));
		if (!c.s.user().equals(d.get("drafterId")) || !mine) {
			refuse(c, "起草岗位无效，请重新开始起草");
			return null;
		}
		return find(DEPTS, "id", d.get("draftDept"));
	}

	/** Makes the draft a pending task of its type for the department's manager and answers the next step and approver. */
	static void task(Call c, String type, Map<String, String> dept, String applicant, String title, Map<String, String> fields) {
		Map<String, String> d = section(c.root, "draftInput"), t = new LinkedHashMap<>(fields);
		Map<String, String> approver = find(USERS, "id", dept.get("manager"));
		synchronized (TASKS) {
			int next = TASKS.stream().mapToInt(x -> num(x.getOrDefault("id", "").replaceAll("\\D", ""), 0)).max().orElse(0) + 1;
			t.putAll(row("id", String.format("T%04d", next), "type", type, "title", title, "approver", approver.get("id"),
					"state", "wait", "applicant", applicant, "drafterId", d.get("drafterId"), "businessTemplateId", d.get("businessTemplateId"),
					"draftPosition", d.get("draftPosition"), "draftDept", d.get("draftDept"), "currentStep", "部门负责人审批", "time", now()));
			TASKS.add(t);
		}
		DRAFTS.add(t);
		c.out.put("exception", "0").put("nextStepName", t.get("currentStep")).put("nextApprover", approver.get("name"))
				.put("exceptionInfo", "起草成功，单据号" + t.get("id"));
	}

	static void refuse(Call c, String why) {
		c.out.put("exception", "1").put("exceptionInfo", why);
	}

	/** The label of the first of these keys (key, label, key, label...) that is empty, or null. */
	static String missing(Map<String, String> f, String... keysAndLabels) {
		for (int i = 0; i < keysAndLabels.length; i += 2)
			if (f.getOrDefault(keysAndLabels[i], "").trim().isEmpty())
				return keysAndLabels[i + 1];
		return null;
	}

	/** yyyy-MM-dd [HH:mm] as a time, or null when it is not one. */
	static LocalDateTime date(String day, String... time) {
		try {
			return LocalDateTime.parse(day + "T" + (time.length > 0 ? time[0] : "00:00"));
		} catch (Exception e) {
			return null;
		}
	}

	/** The text of each child of the element at this path below e (none when there is no such element). */
	static Map<String, String> section(Element e, String... path) {
		Element x = el(e, path);
		return x == null ? new LinkedHashMap<>() : fields(x);
	}

	/** The element at this path of child names below e, or null. */
	static Element el(Element e, String... path) {
		for (String name : path) {
			Element found = null;
			for (Element k : kids(e))
				if (k.getNodeName().equals(name))
					found = k;
			e = found;
		}
		return e;
	}

	static List<Element> kids(Element e) {
		List<Element> k = new ArrayList<>();
		for (Node n = e == null ? null : e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				k.add((Element) n);
		return k;
	}

	/** OA approval details (stubs/data/oa_details.xml): a task's fields, its table rows with their cells' labels, its trace. */
	static List<Map<String, String>> OA_DETAILS, OA_LINES, OA_LABELS;
	static final List<Map<String, String>> OA_FLOW = new CopyOnWriteArrayList<>();

	/**
	 * Approval centre and OA approvals: the user's pending and done tasks, paged by startNum..endNum (1-based,
	 * inclusive) with their count; an OA task's fields, trace and submit (agree or refuse: the task leaves
	 * pending, shows in done, the trace gains the step).
	 */
	static void approvalRoutes() throws Exception {
		OA_DETAILS = rows("oa_details.xml", "detail");
		OA_LINES = rows("oa_details.xml", "line");
		OA_LABELS = rows("oa_details.xml", "label");
		OA_FLOW.addAll(rows("oa_details.xml", "step"));
		ACTIONS.put("UnifyTask!qryUnifyTaskInfo.action", c -> taskPage(c, "wait"));
		ACTIONS.put("UnifyTask!qryUnifyTaskHis.action", c -> taskPage(c, "done"));
		// The task's fields as top-level values (StGWH, the basic fields), TFCurNodeID, and each table as
		// rows whose cells carry their label in the attribute "attribute"; attachment rows get a file url.
		ACTIONS.put("OAMobileOffice!queryOADetail.action", c -> {
			Map<String, String> t = oaTask(c);
			if (t == null)
				return;
			Map<String, String> d = find(OA_DETAILS, "task", t.get("id"));
			c.out.put("return", "0");
			if (d != null)
				d.forEach((k, v) -> {
					if (!k.equals("task"))
						c.out.put(k, v);
				});
			c.out.put("TFCurNodeID", "wait".equals(t.get("state")) ? t.get("node") : "FlowEndNode");
			Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
			for (Map<String, String> l : OA_LINES)
				if (l.get("task").equals(t.get("id")))
					tables.computeIfAbsent(l.get("table"), k -> new ArrayList<>()).add(l);
			Map<String, String> labels = OA_LABELS.stream().filter(l -> l.get("type").equals(t.get("type"))).findFirst().orElse(Map.of());
			tables.forEach((name, lines) -> {
				c.out.b.append('<').append(name).append('>');
				for (Map<String, String> l : lines) {
					c.out.b.append("<row>");
					l.forEach((k, v) -> {
						if (k.equals("task") || k.equals("table"))
							return;
						if (name.equals("attachments") && k.equals("url"))
							v = base(c.ex) + "files/" + v;
						c.out.b.append('<').append(k);
						if (labels.containsKey(k))
							c.out.b.append(" attribute=\"").append(esc(labels.get(k))).append('"');
						c.out.b.append('>').append(esc(v)).append("</").append(k).append('>');
					});
					c.out.b.append("</row>");
				}
				c.out.b.append("</").append(name).append('>');
			});
		});
		ACTIONS.put("OAMobileOffice!queryOAFlow.action", c -> {
			Map<String, String> t = oaTask(c);
			if (t == null)
				return;
			List<Map<String, String>> steps = new ArrayList<>();
			for (Map<String, String> s : OA_FLOW)
				if (s.get("task").equals(t.get("id"))) {
					Map<String, String> r = new LinkedHashMap<>(s);
					r.remove("task");
					steps.add(r);
				}
			c.out.put("return", "0").list("table", steps);
		});
		// moduleLink is the task (the row's url), documentNO its StGWH, operateType submit (agree) or reject.
		ACTIONS.put("OAMobileOffice!autoCheckSubmit.action", c -> {
			Map<String, String> t = find(TASKS, "id", c.p("moduleLink"));
			Map<String, String> d = t == null ? null : find(OA_DETAILS, "task", t.get("id"));
			String op = c.p("operateType"), msg = null;
			if (t == null || !t.get("type").startsWith("OA"))
				msg = "未找到该公文";
			else if (!t.get("approver").equals(c.s.user()) || !c.s.user().equals(c.p("employeeID")))
				msg = "该公文不在您的待办中";
			else if (d != null && !d.getOrDefault("StGWH", "").equals(c.p("documentNO")))
				msg = "公文号不符";
			else if (!op.equals("submit") && !op.equals("reject"))
				msg = "请选择审批结果";
			else if (op.equals("reject") && c.p("submitMsg").trim().isEmpty())
				msg = "不同意时请填写审批意见";
			if (msg == null)
				synchronized (t) {
					if (!"wait".equals(t.get("state")))
						msg = "该公文已处理";
					else {
						t.put("state", "done");
						t.put("result", op);
						t.put("opinion", c.p("submitMsg"));
						t.put("updateList", c.p("updateList"));
						t.put("doneTime", now());
						OA_FLOW.add(row("task", t.get("id"), "flowName", t.get("node"), "flowStartTime", t.getOrDefault("date", ""),
								"flowEndTime", now(), "flowNextNote", op.equals("submit") ? "同意" : "不同意",
								"flowAuthor", find(USERS, "id", c.s.user()).get("name"), "taskRemark", c.p("submitMsg")));
					}
				}
			c.out.put("return", "0").put("returnFlag", msg == null ? "1" : "0")
					.put("returnMsg", msg == null ? (op.equals("submit") ? "审批成功" : "已退回") : msg);
		});
	}

	/** One page of the session user's tasks in this state, in the order of TASKS, with the count of all of them. */
	static void taskPage(Call c, String state) {
		List<Map<String, String>> all = TASKS.stream().filter(t -> t.get("approver").equals(c.s.user()) && state.equals(t.get("state"))).toList();
		int start = num(c.p("startNum"), 1), end = Math.max(start, num(c.p("endNum"), start + 9));
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> t : all.subList(Math.min(start - 1, all.size()), Math.min(end, all.size())))
			rows.add(row("title", t.get("title"), "url", t.get("id"), "businessCode", t.get("id"), "processTypeId", t.get("type"),
					"wid", t.get("id"), "processId", t.get("id")));
		c.out.put("return", "0").put("count", all.size()).list("table", rows);
	}

	/** The OA task the request's url names, if the session user is its approver; else the refusal is the reply. */
	static Map<String, String> oaTask(Call c) {
		Map<String, String> t = find(TASKS, "id", c.p("url"));
		if (t == null || !t.get("type").startsWith("OA"))
			c.out.put("return", "1").put("desc", "未找到该公文");
		else if (!t.get("approver").equals(c.s.user()))
			c.out.put("return", "1").put("desc", "无权查看该公文");
		else
			return t;
		return null;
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
		x.list("drafts", DRAFTS);
		x.list("tasks", TASKS);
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
