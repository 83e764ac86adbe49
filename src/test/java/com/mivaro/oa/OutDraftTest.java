/*
 * Fills an out-of-office form from the draft centre using LeaveDraftTest's helpers. It adds two
 * co-traveller rows, deletes one, and submits. It then reads the pending HROUT task back from the
 * stub server to check the position, the title, both times and that a single traveller row
 * remains.
 */
package com.mivaro.oa;

import static com.mivaro.oa.LeaveDraftTest.day;
import static com.mivaro.oa.LeaveDraftTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivaro.oa.ui.activity.draftCenter.OutApplyActivity;

import org.junit.Test;

import java.util.Map;

public class OutDraftTest extends StubServerTest {
	@Test
	public void goingOutWithACoTravellerBecomesAPendingTaskOfTheDepartmentsManager() throws Exception {
		AppDriver app = LeaveDraftTest.draftCentre();
		// two positions: the second one, of 行政部, whose manager is 王强
		LeaveDraftTest.form(app, 2, 2, OutApplyActivity.class);
		// pick returns the driver, so the three picks chain: a date one day ahead, then the leave
		// and return times.
		pick(pick(pick(app, "outDate_img", day(1)), "outTime_img", "09:30"), "backTime_img", "11:00");
		// Two adds and one delete must leave exactly one co-traveller row, which the row count
		// below confirms.
		app.type("outWhere", "客户公司").type("outWhy", "洽谈合同").click("out_add_btn").click("out_add_btn").click("out_delete_btn");
		app.type("applyerNo", "10000005");
		LeaveDraftTest.submitted(app, "out_confirm_btn", "王强");

		Map<String, String> t = LeaveDraftTest.pending("HROUT", "10000003");
		assertEquals("P0202", t.get("draftPosition"));
		assertEquals("外出申请（" + day(1) + " 客户公司）", t.get("title"));
		assertEquals("09:30 11:00", t.get("outTime") + " " + t.get("backTime"));
		assertTrue(t.get("outDetails"), t.get("outDetails").contains("<employeeId>10000005</employeeId><employeeName>孙磊</employeeName>"));
		// Splitting on <row> gives one more piece than there are rows, so 1 means exactly one row.
		assertEquals(1, t.get("outDetails").split("<row>").length - 1);
	}
}
