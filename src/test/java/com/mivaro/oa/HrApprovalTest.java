/*
 * Works two pending tasks as approver 10000003 in the approval centre. The going-out task T1301 is
 * first refused for skipped details, then for a missing opinion, then sent along the back radio,
 * which ends it as 同意. The leave task T1302 has two sections expanded and goes along path 0 to
 * 人力资源部, where a new waiting task for 10000001 appears at node SHR30. Refreshing both lists then
 * shows two fewer pending tasks and the going-out task among the done ones.
 */
package com.mivaro.oa;

import static com.mivaro.oa.ApprovalSubmitTest.task;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.mivaro.oa.ui.activity.moveApproval.ApprovalCenterHome;
import com.mivaro.oa.ui.activity.moveApproval.ApprovalDoneHome;
import com.mivaro.oa.ui.activity.moveApproval.ApprovalWaitHome;

import org.junit.Test;

public class HrApprovalTest extends StubServerTest {
	/** Opens the pending task with this title at its basic info, then its details. */
	static AppDriver details(AppDriver app, String title, String shown) {
		// The task opens on its basic info, so 申请单编号 shows before the details tab is tapped.
		ApprovalSubmitTest.open(app, title, "申请单编号");
		return app.tap("详细信息").until(() -> app.screen().contains(shown));
	}

	/** Submits along the path on the radio at this index and answers the result dialog; its text. */
	static String submit(AppDriver app, int path) {
		// Index 0, 1 and 2 pick these radio ids in this order; both callers pass 0, the back
		// radio.
		String[] radios = { "move_approval_submit_radio_back", "move_approval_submit_radio_agree", "move_approval_submit_radio_disagree" };
		app.tap("提交审批").until(() -> app.view(radios[path]).getVisibility() == android.view.View.VISIBLE);
		// After the settle pause the confirm button is pressed, and the test waits until the
		// result alert exists.
		app.click(radios[path]).settle(1500).click("approval_confirm_btn").until(() -> AppDriver.alert() != null);
		// The screen text is taken before the dialog is answered, because answering leaves the
		// page.
		String shown = app.screen();
		app.dialog(android.app.AlertDialog.BUTTON_POSITIVE);
		return shown;
	}

	@Test
	public void goingOutAndLeaveShowTheirDetailsAndMoveAlongTheChosenPathWithTheRefusals() throws Exception {
		AppDriver app = ApprovalMoreTypesTest.centre();
		ListView wait = (ListView) app.view("list_wait_approval"), done = (ListView) app.view("list_done_approval");
		// The pending count is read from the stub before any submission, so later it must drop by
		// exactly 2.
		int pending = ApprovalListTest.tasks("10000003", "wait");

		// going out: the submit tab wants the details first; then the trace, and 不同意 needs an opinion
		app.item("list_wait_approval", java.util.Arrays.asList(ApprovalListTest.rows(wait).split("\n")).indexOf("外出办事申请（市民中心）") + 1);
		app.until(() -> app.current instanceof ApprovalWaitHome && app.screen().contains("孙磊"));
		// Tapping the submit tab before the details tab is refused with the 详细内容未审批 toast.
		app.tap("提交审批").settle(1500);
		assertEquals("详细内容未审批!!", app.toast());
		app.tap("详细信息").until(() -> app.screen().contains("办理社保登记"));
		assertTrue(app.screen(), app.screen().contains("市民中心") && app.screen().contains("行政经理") && app.screen().contains("前台"));
		app.tap("审批信息").until(() -> app.screen().contains("任务参与人: 孙磊"));
		app.tap("提交审批").until(() -> app.screen().contains("不同意"));
		// The radio whose id ends in agree, confirmed with an empty opinion, is refused with the
		// message that 不同意 needs an opinion.
		app.click("move_approval_submit_radio_agree").settle(1500).type("edit_opinion_result", "").click("approval_confirm_btn");
		app.until(() -> "不同意时请填写审批意见".equals(AppDriver.alert()));
		app.dialog(android.app.AlertDialog.BUTTON_POSITIVE);
		// The refusal left T1301 waiting on the server.
		assertTrue(task("T1301").contains("<state>wait</state>"));
		app.click("move_approval_submit_radio_back").settle(1500).click("approval_confirm_btn").until(() -> AppDriver.alert() != null);
		assertTrue(app.screen(), app.screen().contains("审批成功！") && app.screen().contains("结束"));
		app.dialog(android.app.AlertDialog.BUTTON_POSITIVE).until(() -> app.current instanceof ApprovalCenterHome);
		// The back radio recorded 同意 as T1301's result.
		assertTrue(task("T1301").contains("<result>同意</result>"));

		// leave: its kind's section, the employee's leave of the last 30 days and former 事假; agreeing goes on to 人力资源部
		details(app, "孙磊的年假申请（2014-06-24至2014-06-25）", "年假天数：");
		assertTrue(app.screen(), app.screen().contains("回老家") && app.screen().contains("交由同事处理"));
		// Expanding this group loads the employee's earlier leave, dated 2014-06-10.
		app.click("explistview_group_image_twoday").until(() -> app.screen().contains("2014-06-10至2014-06-10"));
		assertTrue(app.screen().contains("事假"));
		app.click("explistview_group_image_pal2sl_hr").until(() -> app.screen().contains("T1308"));
		// Path 0 names the next node and its approver, 张伟 (10000001).
		String shown = submit(app, 0);
		assertTrue(shown, shown.contains("人力资源部审批") && shown.contains("张伟(10000001)"));
		app.until(() -> app.current instanceof ApprovalCenterHome);
		assertTrue(task("T1302").contains("<state>done</state>"));
		// orElse("") makes a missing row fail the assertion below with an empty message instead of
		// throwing.
		String next = java.util.Arrays.stream(AppDriver.serverState().split("<row>")).filter(r -> r.contains("<process>T1302</process>")).findFirst().orElse("");
		assertTrue(next, next.contains("<approver>10000001</approver>") && next.contains("<state>wait</state>") && next.contains("<node>SHR30</node>"));

		// both leave the pending list and show in done, where the going out opens with its rules
		NewsListTest.pull(wait);
		// Pulling the pending list to refresh it must show the count two lower.
		app.until(() -> app.screen().contains("我的待办(" + (pending - 2) + ")"));
		NewsListTest.pull(done);
		app.until(() -> ApprovalListTest.rows(done).contains("外出办事申请（市民中心）\n"));
		app.tap("我的已办(" + ApprovalListTest.tasks("10000003", "done") + ")");
		app.item("list_done_approval", java.util.Arrays.asList(ApprovalListTest.rows(done).split("\n")).indexOf("外出办事申请（市民中心）") + 1);
		// The done list opens ApprovalDoneHome, whose details tab still shows the going-out
		// content.
		app.until(() -> app.current instanceof ApprovalDoneHome && app.screen().contains("申请单编号"));
		app.tap("详细信息").until(() -> app.screen().contains("办理社保登记"));
	}
}
