/*
 * Drives the leave, going-out and shift-switch draft forms with fields missing or wrong, and
 * checks each refusal. Some refusals are toasts from the app's own checks; others are text the
 * stub server sends back. The test ends by asserting that none of these drafts reached the server
 * state. Navigation reuses LeaveDraftTest's helpers, and confirm presses a confirm button, accepts
 * the question dialog and reads the toast.
 */
package com.mivaro.oa;

import static com.mivaro.oa.LeaveDraftTest.day;
import static com.mivaro.oa.LeaveDraftTest.pick;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;

import com.mivaro.oa.ui.activity.draftCenter.DraftCenterActivity;
import com.mivaro.oa.ui.activity.draftCenter.LeaveApplyActivity;
import com.mivaro.oa.ui.activity.draftCenter.LeaveApplyBaseInfoActivity;
import com.mivaro.oa.ui.activity.draftCenter.OutApplyActivity;
import com.mivaro.oa.ui.activity.draftCenter.SwitchedApplyActivity;

import org.junit.Test;

public class DraftRefusalTest extends StubServerTest {
	@Test
	public void missingOrWrongFieldsAreRefusedWithTheCodesMessageAndServerRefusalsShowTheirText() throws Exception {
		AppDriver app = LeaveDraftTest.draftCentre();
		// Confirming with nothing chosen hits the first check; each spinner choice below clears
		// one check so the next message appears, so the steps must stay in this order.
		app.item("list_draft", 0).until(() -> app.current instanceof LeaveApplyActivity).click("confirm_btn");
		assertEquals("请选择请假类别！", app.toast());
		app.item("holiday_selected_spin", 1).click("confirm_btn");
		assertEquals("请选择对应的岗位！", app.toast());
		app.item("job_selected_spin", 1).click("confirm_btn").until(() -> app.current instanceof LeaveApplyBaseInfoActivity);
		// The unknown staff number is refused by the server, not the app, so the test waits for
		// the toast instead of reading it at once.
		app.type("draft_staffNo_txt", "99999999").type("leaveDescription", "家中有事").until(() -> "工号99999999不存在".equals(app.toast()));
		// An empty dialog list is taken as the known number's lookup having finished before typing
		// goes on.
		app.type("draft_staffNo_txt", "10000002").type("jobArrangement", "交给同事").until(() -> AppDriver.dialogs().isEmpty());
		app.type("transitionEmplyee", "赵敏");
		// The start is day(3) and the end day(2), but the approver check fires first because both
		// approver spinners are still unchosen.
		pick(pick(app, "levelStartDate_img", day(3)), "levelEndDate_img", day(2));
		assertEquals("请选择大区分管副总！", confirm(app, "baseinfo_confirm_btn"));
		app.item("daQuFenGuanFuZong", 1).item("duikouHeadZongCai", 1);
		assertEquals("请假开始日期只能小于结束日期！", confirm(app, "baseinfo_confirm_btn"));
		// With start and end both day(3) the dates pass, and the empty start time is the next
		// refusal.
		pick(app, "levelEndDate_img", day(3));
		assertEquals("开始时间不能为空！", confirm(app, "baseinfo_confirm_btn"));
		// the app lets an end time before the start time through; the server doesn't
		LeaveDraftTest.times(app, "17:00", "08:00");
		confirm(app, "baseinfo_confirm_btn");
		app.until(() -> "请假开始时间必须早于结束时间".equals(app.toast()));
		// The refused leave drafts left no LV row in the server state.
		assertEquals(0, LeaveDraftTest.drafts("LV").size());

		app.back().back().until(() -> app.current instanceof DraftCenterActivity);
		LeaveDraftTest.form(app, 2, 1, OutApplyActivity.class);
		assertEquals("外出日期不能为空！", confirm(app, "out_confirm_btn"));
		// The out date is day(8), eight days ahead, and the return is 13:00 against an out time of
		// 14:00; the time rule is refused before the date rule.
		pick(pick(pick(app, "outDate_img", day(8)), "outTime_img", "14:00"), "backTime_img", "13:00");
		app.type("outWhere", "客户公司").type("outWhy", "洽谈合同");
		assertEquals("预计返回时间必须大于出门时间！", confirm(app, "out_confirm_btn"));
		pick(app, "backTime_img", "16:00");
		assertEquals("您只能提前7天申请外出！", confirm(app, "out_confirm_btn"));
		// Day(7) passes the seven-day limit; the added row has no staff number, which is refused
		// next.
		pick(app, "outDate_img", day(7)).click("out_add_btn");
		assertEquals("员工工号为空！", confirm(app, "out_confirm_btn"));
		app.type("applyerNo", "99999999");
		confirm(app, "out_confirm_btn");
		app.until(() -> "员工工号99999999不存在".equals(app.toast()));

		app.back().back().until(() -> app.current instanceof DraftCenterActivity);
		LeaveDraftTest.form(app, 1, 1, SwitchedApplyActivity.class);
		assertEquals("起草人电话号码不能为空！", confirm(app, "switched_confirm_btn"));
		// the app sends a switch without rows; the server asks for one
		app.type("applyTel", "13800000000");
		confirm(app, "switched_confirm_btn");
		app.until(() -> "请至少填写一条调班信息".equals(app.toast()));
		// The one-day row's search needs a date first, so this refusal comes from the app.
		app.click("switched_oneday_add_btn").click("table1_0/switched_search_btn");
		assertEquals("请先填写调班日期！", app.toast());
		app.click("switched_twoday_add_btn").type("table2_0/empNo", "10000004").type("table2_0/changeShiftReason", "家中有事");
		// From and to are both day(1), which the form rejects as the same date.
		pick(pick(app, "table2_0/fromDate_img", day(1)), "table2_0/toDate_img", day(1));
		assertEquals("拟调班备选日期不能与当前申请调班日期相同！", confirm(app, "switched_confirm_btn"));
		assertEquals(0, LeaveDraftTest.drafts("HROUT").size() + LeaveDraftTest.drafts("SH").size());
	}

	/** Confirms the form and answers the question; the toast the app shows then. */
	static String confirm(AppDriver app, String button) {
		// Callers whose refusal text comes from the server ignore this result and wait on until
		// instead, because that text shows up later.
		app.click(button).dialog(AlertDialog.BUTTON_POSITIVE);
		return app.toast();
	}
}
