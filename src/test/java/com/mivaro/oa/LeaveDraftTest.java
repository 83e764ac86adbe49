package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.mivaro.oa.ui.activity.draftCenter.DraftCenterActivity;
import com.mivaro.oa.ui.activity.draftCenter.LeaveApplyActivity;
import com.mivaro.oa.ui.activity.draftCenter.LeaveApplyBaseInfoActivity;
import com.mivaro.oa.ui.activity.draftCenter.SubmitdraftActivity;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class LeaveDraftTest extends StubServerTest {
	@Test
	public void eachKindOfLeaveBecomesAPendingTaskOfTheEmployeesManager() throws Exception {
		AppDriver app = draftCentre();
		// 年假 for 李娜, who needs a regional vice-president and a head-office executive
		leave(app, 3, "10000002", day(1), day(2)).item("daQuFenGuanFuZong", 1).item("duikouHeadZongCai", 2);
		submitted(app, "baseinfo_confirm_btn", "张伟");
		// 丧假 for 赵敏, who needs the executive only
		leave(app, 5, "10000004", day(1), day(3)).item("draft_kindredWithDecedent_spin", 2).item("duikouHeadZongCai", 8);
		submitted(app, "baseinfo_confirm_btn", "张伟");
		// 补休 for 孙磊 of the other department, no approvers to choose
		times(leave(app, 1, "10000005", day(2), day(2)), "09:00", "18:00");
		submitted(app, "baseinfo_confirm_btn", "王强");
		times(leave(app, 4, "10000002", day(4), day(4)), "13:00", "17:30").item("daQuFenGuanFuZong", 2).item("duikouHeadZongCai", 1);
		submitted(app, "baseinfo_confirm_btn", "张伟");
		times(leave(app, 2, "10000004", day(5), day(6)), "09:00", "12:00").item("draft_palDaysUsed_spin", 2).item("duikouHeadZongCai", 3);
		submitted(app, "baseinfo_confirm_btn", "张伟");

		List<Map<String, String>> lv = drafts("LV");
		assertEquals(5, lv.size());
		// The leave types follow the submit order, because drafts() keeps the server's row order.
		assertEquals(List.of("AL", "FL", "CL", "OT2RL", "PAL"), lv.stream().map(t -> t.get("leaveType")).toList());
		assertEquals(List.of("10000001", "10000001", "10000003", "10000001", "10000001"), lv.stream().map(t -> t.get("approver")).toList());
		for (Map<String, String> t : lv) {
			assertEquals("wait", t.get("state"));
			assertEquals("10000002", t.get("drafterId"));
		}
		// Executive index 2 is sent as "00000002", and vice-president index 1 as "20000001".
		assertEquals("00000002", lv.get(0).get("duikouHeadZongCai"));
		assertEquals("20000001", lv.get(0).get("daQuFenGuanFuZong"));
		assertEquals("李娜的年假申请（" + day(1) + "至" + day(2) + "）", lv.get(0).get("title"));
		assertEquals("02", lv.get(1).get("kindredWithDecedent"));
		assertEquals("00000007", lv.get(1).get("duikouHeadZongCai"));
		assertEquals("09:00", lv.get(2).get("leaveStartTime"));
		assertEquals("20000002", lv.get(3).get("daQuFenGuanFuZong"));
		assertEquals("0", lv.get(4).get("isAjustedToSickLeave"));
	}

	static String day(int fromToday) {
		// ISO date relative to today, for example day(1) is tomorrow as yyyy-MM-dd. The dates
		// never go stale.
		return LocalDate.now().plusDays(fromToday).toString();
	}

	/** Logs in as 李娜 (two positions) and opens the draft centre from the home grid. */
	static AppDriver draftCentre() {
		AppDriver app = new AppDriver().login("10000002", "654321");
		return app.click("start_but").cell("起草中心").until(() -> app.current instanceof DraftCenterActivity);
	}

	/** Opens the draft centre's row for the position (its place in the position list) and waits for the form. */
	static AppDriver form(AppDriver app, int row, int position, Class<?> form) {
		// The row picks the form type from the draft list; the position picks the job.
		app.item("list_draft", row).until(() -> app.current instanceof LeaveApplyActivity);
		return app.item("job_selected_spin", position).click("confirm_btn").until(() -> form.isInstance(app.current));
	}

	/** Picks a date or time with the picker that the image opens. */
	static AppDriver pick(AppDriver app, String image, String value) {
		// The image opens a date or time picker; the value is set and confirmed with the positive
		// button.
		return app.click(image).set(value).dialog(AlertDialog.BUTTON_POSITIVE);
	}

	/** Opens the leave form of the kind (its place in the kind list) for the first position and fills what every kind asks. */
	static AppDriver leave(AppDriver app, int kind, String staffNo, String from, String to) {
		app.item("list_draft", 0).until(() -> app.current instanceof LeaveApplyActivity);
		// Position index 1 is the first real position, because 0 is the unchosen entry.
		app.item("holiday_selected_spin", kind).item("job_selected_spin", 1).click("confirm_btn");
		app.until(() -> app.current instanceof LeaveApplyBaseInfoActivity).type("draft_staffNo_txt", staffNo);
		pick(pick(app, "levelStartDate_img", from), "levelEndDate_img", to);
		// leaving the staff number looks its approvers up
		app.type("leaveDescription", "家中有事").until(() -> AppDriver.dialogs().isEmpty());
		return app.type("jobArrangement", "交给同事").type("transitionEmplyee", "赵敏");
	}

	static AppDriver times(AppDriver app, String begin, String end) {
		return pick(pick(app, "beginTime_img", begin), "endTime_img", end);
	}

	/** Confirms the form and checks the result page, then goes back to the draft centre. */
	static void submitted(AppDriver app, String confirm, String approver) {
		// The positive answer confirms the question that the confirm button asks.
		app.click(confirm).dialog(AlertDialog.BUTTON_POSITIVE).until(() -> app.current instanceof SubmitdraftActivity);
		assertEquals("部门负责人审批", text(app, "nextStepName_txt"));
		assertEquals(approver, text(app, "nextApprover_txt"));
		// The form number is given in the message and begins with T.
		assertTrue(text(app, "exceptionInfo_txt").startsWith("起草成功，单据号T"));
		app.click("submit_confirm_btn").until(() -> app.current instanceof DraftCenterActivity);
	}

	static String text(AppDriver app, String id) {
		return ((TextView) app.view(id)).getText().toString();
	}

	/** The one task of this type that a draft has made on the server: pending for this approver. */
	static Map<String, String> pending(String type, String approver) throws Exception {
		List<Map<String, String>> tasks = drafts(type);
		// Exactly one draft of the type must exist; a leftover or a duplicate fails here.
		assertEquals(1, tasks.size());
		assertEquals(approver, tasks.get(0).get("approver"));
		assertEquals("wait", tasks.get(0).get("state"));
		return tasks.get(0);
	}

	/** The tasks of this type that drafts have made on the server, oldest first. */
	static List<Map<String, String>> drafts(String type) throws Exception {
		// Parses the whole stub state on each call, so it sees every draft so far.
		Element state = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(AppDriver.serverState().getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		// Only rows under the first drafts element are read; rows elsewhere in the state are
		// ignored.
		NodeList rows = ((Element) state.getElementsByTagName("drafts").item(0)).getElementsByTagName("row");
		List<Map<String, String>> tasks = new ArrayList<>();
		for (int i = 0; i < rows.getLength(); i++) {
			Map<String, String> t = new HashMap<>();
			// Each child element becomes a field name mapped to its text.
			for (org.w3c.dom.Node n = rows.item(i).getFirstChild(); n != null; n = n.getNextSibling())
				t.put(n.getNodeName(), n.getTextContent());
			// Rows of other types are skipped, and the order is kept.
			if (type.equals(t.get("type"))) tasks.add(t);
		}
		return tasks;
	}
}
