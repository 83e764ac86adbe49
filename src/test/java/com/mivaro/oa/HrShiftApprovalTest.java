/*
 * Drives the app through three HR approval detail screens (shift change, added shift and delayed
 * leave), edits their row controls, submits each one and checks the XML the stub server recorded
 * for its task. The single driver from centre() is reused for all three cases, so each case waits
 * until ApprovalCenterHome is back before the next details call.
 */
package com.mivaro.oa;

import static com.mivaro.oa.ApprovalSubmitTest.task;
import static com.mivaro.oa.HrApprovalTest.details;
import static com.mivaro.oa.HrApprovalTest.submit;
import static org.junit.Assert.assertTrue;

import com.mivaro.oa.ui.activity.draftCenter.SwitchedSelectedActivity;
import com.mivaro.oa.ui.activity.moveApproval.ApprovalCenterHome;
import com.mivaro.oa.ui.activity.moveApproval.ApprovalWaitHome;

import org.junit.Test;

public class HrShiftApprovalTest extends StubServerTest {
	@Test
	public void shiftChangeAddedAndDelayedShiftsAreJudgedRowByRowWithAPickedShiftWrittenBack() throws Exception {
		AppDriver app = ApprovalMoreTypesTest.centre();

		// 8101: the two-day row refused, the one-day row agreed; both judgements reach the server
		details(app, "调班申请（2条）", "家中有事");
		assertTrue(app.screen(), app.screen().contains("上课") && app.screen().contains("2014-06-25"));
		((android.widget.Spinner) app.view("twoday_table2_layout").findViewWithTag("approveStatus")).setSelection(1);
		// Pumping after the spinner change lets the change be processed before submit reads the
		// rows.
		AppDriver.pump();
		// The returned text is the next screen, which must name the next node and its approver.
		String shown = submit(app, 0);
		assertTrue(shown, shown.contains("人力资源审批") && shown.contains("张伟(10000001)"));
		app.until(() -> app.current instanceof ApprovalCenterHome);
		// The recorded body is matched as plain text, so the element order in it does not matter.
		String t = task("T1303");
		assertTrue(t, t.contains("<twodayApproveStatus>n</twodayApproveStatus>") && t.contains("<onedayApproveStatus>y</onedayApproveStatus>")
				&& t.contains("<toShiftCodes>A02</toShiftCodes>") && t.contains("<state>done</state>"));

		// 8102: the HR view picks the shift from the department's list and it is sent with the row
		details(app, "新增排班申请（6月28日）", "周末促销");
		// The wait checks for 白班 as well, so the list has loaded before its first item is picked.
		app.tap("查询班次").until(() -> app.current instanceof SwitchedSelectedActivity && app.screen().contains("白班"));
		// The picked item is what appears later as toShiftCodes A02.
		app.item("switched_list", 0).click("switched_selected_confirm_btn").until(() -> app.current instanceof ApprovalWaitHome);
		shown = submit(app, 0);
		assertTrue(shown, shown.contains("人力资源审批"));
		app.until(() -> app.current instanceof ApprovalCenterHome);
		t = task("T1304");
		assertTrue(t, t.contains("<approveStatus>01</approveStatus>") && t.contains("<toShiftCodes>A02</toShiftCodes>"));

		// 8103: refused along 不同意 with an opinion, the flow ends; the row's hours and 加班费 reach the server
		details(app, "延迟下班申请（盘点）", "盘点");
		assertTrue(app.screen(), app.screen().contains("17") && app.screen().contains("补休"));
		// Both controls are looked up by tag inside this row's layout.
		android.view.View row = app.view("approval_wait_oa_detial_hrysjb_layout");
		((android.widget.Spinner) row.findViewWithTag("encashStyle")).setSelection(1);
		((android.widget.EditText) row.findViewWithTag("approveHours")).setText("1.5");
		AppDriver.pump();
		app.tap("提交审批").until(() -> app.screen().contains("不同意"));
		app.click("move_approval_submit_radio_agree").settle(1500).type("edit_opinion_result", "已安排调休").click("approval_confirm_btn");
		app.until(() -> AppDriver.alert() != null);
		// The alert text must say the flow has ended (结束) before it is confirmed.
		assertTrue(app.screen(), app.screen().contains("结束"));
		app.dialog(android.app.AlertDialog.BUTTON_POSITIVE).until(() -> app.current instanceof ApprovalCenterHome);
		t = task("T1305");
		assertTrue(t, t.contains("<result>不同意</result>") && t.contains("<opinion>已安排调休</opinion>")
				&& t.contains("<encashStyle>0</encashStyle>") && t.contains("<approveHours>1.5</approveHours>"));
	}
}
