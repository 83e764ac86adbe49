/*
 * Fills a shift-change form with one two-day swap row and one one-day row. The one-day row's shift
 * is chosen from SwitchedSelectedActivity's list. The test submits and then checks the pending SH
 * task: its template id, a title counting two rows, the swap dates, and the chosen shift's name
 * and code.
 */
package com.mivaro.oa;

import static com.mivaro.oa.LeaveDraftTest.day;
import static com.mivaro.oa.LeaveDraftTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivaro.oa.ui.activity.draftCenter.SwitchedApplyActivity;
import com.mivaro.oa.ui.activity.draftCenter.SwitchedSelectedActivity;

import org.junit.Test;

import java.util.Map;

public class ShiftDraftTest extends StubServerTest {
	@Test
	public void aTwoDaySwapAndAOneDayShiftPickedFromTheListBecomeAPendingTask() throws Exception {
		AppDriver app = LeaveDraftTest.draftCentre();
		LeaveDraftTest.form(app, 1, 1, SwitchedApplyActivity.class);
		app.type("applyTel", "13800000000").click("switched_twoday_add_btn");
		// Row fields are addressed as "table<kind>_<index>/<id>"; the two-day add button filled
		// table2_0, and the one-day add button fills table1_0.
		app.type("table2_0/empNo", "10000004").type("table2_0/changeShiftReason", "家中有事");
		pick(pick(app, "table2_0/fromDate_img", day(1)), "table2_0/toDate_img", day(3));
		app.click("switched_oneday_add_btn").type("table1_0/empNo", "10000002").type("table1_0/changeShiftReason", "孩子开家长会");
		// The search button on the one-day row opens the list of shifts to choose from.
		pick(app, "table1_0/fromDate_img", day(2)).click("table1_0/switched_search_btn");
		// the shifts of the position's department (人力资源部)
		app.until(() -> app.current instanceof SwitchedSelectedActivity && app.view("switched_list") != null
				&& ((android.widget.ListView) app.view("switched_list")).getCount() == 3);
		// Confirming with no shift selected must be refused with a toast.
		app.click("switched_selected_confirm_btn");
		assertEquals("没有选择班次，请选择班次！", app.toast());
		// Position 2 is the third shift; its name returns to the form's toShiftName.
		app.item("switched_list", 2).click("switched_selected_confirm_btn").until(() -> app.current instanceof SwitchedApplyActivity);
		assertEquals("晚班", LeaveDraftTest.text(app, "table1_0/toShiftName"));
		LeaveDraftTest.submitted(app, "switched_confirm_btn", "张伟");

		Map<String, String> t = LeaveDraftTest.pending("SH", "10000001");
		assertEquals("8101", t.get("businessTemplateId"));
		// The title counts both rows, one two-day and one one-day.
		assertEquals("调班申请（2条）", t.get("title"));
		assertTrue(t.get("twoDays"), t.get("twoDays").contains("<fromDate>" + day(1) + "</fromDate>")
				&& t.get("twoDays").contains("<toDate>" + day(3) + "</toDate>"));
		// The chosen shift's name and code sit side by side in the one-day row's XML.
		assertTrue(t.get("oneDays"), t.get("oneDays").contains("<toShiftName>晚班</toShiftName><toShiftCode>C01</toShiftCode>"));
	}
}
