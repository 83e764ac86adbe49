/*
 * Approves two attendance exceptions through HrApprovalTest's details and submit helpers, each
 * along path 0. T1306, a forgotten punch, shows its time and employee. T1307, a batch, lists its
 * employees only after its block is expanded. Both results name 赵敏 (10000004), and both tasks
 * become done on the server.
 */
package com.mivaro.oa;

import static com.mivaro.oa.ApprovalSubmitTest.task;
import static com.mivaro.oa.HrApprovalTest.details;
import static com.mivaro.oa.HrApprovalTest.submit;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.oa.ui.activity.moveApproval.ApprovalCenterHome;

import org.junit.Test;

public class HrAttendanceApprovalTest extends StubServerTest {
	@Test
	public void punchCardAndBatchAttendanceExceptionsGoOnToTheAttendanceClerk() throws Exception {
		AppDriver app = ApprovalMoreTypesTest.centre();

		// 200011: the exception and the employee; a forgotten punch shows its time
		details(app, "补卡申请（6月19日上班卡）", "忘记打卡");
		assertTrue(app.screen(), app.screen().contains("忘打卡") && app.screen().contains("09:00") && app.screen().contains("孙磊"));
		// Path 0 sends the task on to the attendance clerk node, which the result text names.
		String shown = submit(app, 0);
		assertTrue(shown, shown.contains("考勤专员审批") && shown.contains("赵敏(10000004)"));
		app.until(() -> app.current instanceof ApprovalCenterHome);
		assertTrue(task("T1306").contains("<state>done</state>"));

		// 200012: the employees are asked for when the block opens
		details(app, "排班考勤异常批量申请（6月19日）", "异常人员");
		// 赵敏 is absent before the block is opened, so finding the name afterwards shows it came
		// from the expansion.
		assertFalse(app.screen().contains("赵敏"));
		app.click("explistview_group_image_hrybkq").until(() -> app.screen().contains("2014-06-19 18:01"));
		assertTrue(app.screen(), app.screen().contains("孙磊") && app.screen().contains("赵敏"));
		shown = submit(app, 0);
		assertTrue(shown, shown.contains("赵敏(10000004)"));
		app.until(() -> app.current instanceof ApprovalCenterHome);
		// The second submission also closed T1307 on the server.
		assertTrue(task("T1307").contains("<state>done</state>"));
	}
}
