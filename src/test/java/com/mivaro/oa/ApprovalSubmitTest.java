/*
 * Drives the submit flow for user 10000002 against the stub server. Agreeing needs the details tab
 * viewed and a result chosen, disagreeing also needs an opinion, and a task missing a required
 * detail stays waiting. After each send the test checks the toast, the stub's row for the task,
 * the counts shifting between the two tabs and the step added to the done task's trace. task reads
 * a task's row from the stub's state page, and open pages through the pending list until a title
 * shows, then opens it; the other approval tests reuse both.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.mivaro.oa.ui.activity.moveApproval.ApprovalCenterHome;
import com.mivaro.oa.ui.activity.moveApproval.ApprovalWaitHome;

import org.junit.Test;

public class ApprovalSubmitTest extends StubServerTest {
	/** The stub's record of a task: its row on the state page. */
	static String task(String id) throws Exception {
		// The state page is split at every <row>, so each piece runs to the next row. An id with
		// no row gives "", which holds no state at all.
		for (String r : AppDriver.serverState().split("<row>"))
			if (r.contains("<id>" + id + "</id>")) return r;
		return "";
	}

	static void open(AppDriver app, String title, String shown) {
		ListView wait = (ListView) app.view("list_wait_approval");
		java.util.List<String> rows = java.util.Arrays.asList(ApprovalListTest.rows(wait).split("\n"));
		// a task on a later page: the "more" row until it shows
		while (!rows.contains(title) && rows.get(rows.size() - 1).equals("more")) {
			int n = rows.size();
			// Waiting for more than n lines makes sure the next check sees the newly loaded page.
			app.item("list_wait_approval", n).until(() -> ApprovalListTest.rows(wait).split("\n").length > n);
			rows = java.util.Arrays.asList(ApprovalListTest.rows(wait).split("\n"));
		}
		// indexOf counts from the first task, so adding one skips the header.
		app.item("list_wait_approval", rows.indexOf(title) + 1);
		app.until(() -> app.current instanceof ApprovalWaitHome && app.screen().contains(shown));
	}

	@Test
	public void agreeAndDisagreeMoveTheTaskToDoneWithTheStepInItsTraceAndAreRefusedWithoutDetailsChoiceOrOpinion() throws Exception {
		AppDriver app = ApprovalListTest.centre();
		ListView wait = (ListView) app.view("list_wait_approval"), done = (ListView) app.view("list_done_approval");
		int pending = ApprovalListTest.tasks("10000002", "wait"), handled = ApprovalListTest.tasks("10000002", "done");

		// agree: the basic info, the details with a row's full text, the trace, then the submit
		open(app, "供应商账期延长申请", "GW-OAEN-0104");
		assertTrue(app.screen().contains("采购中心"));
		// Submitting before the details tab has been viewed gives the required-fields toast, even
		// though no result is chosen either.
		app.tap("提交审批").until(() -> app.view("approval_confirm_btn") != null).click("approval_confirm_btn");
		assertEquals("未审批详细内容或有必填字符未填!!", app.toast());
		app.tap("详细信息").until(() -> app.screen().contains("南京宏达电器有限公司"));
		// Tapping a row cut off on screen shows its full text, label first, in an alert.
		app.tap("申请原因").until(() -> AppDriver.alert() != null);
		assertEquals("申请原因: 供应商年度采购额增长百分之四十，申请延长结算账期以匹配其资金周转", AppDriver.alert());
		// The alert has to be dismissed before the tabs can be tapped again.
		app.dialog(AlertDialog.BUTTON_POSITIVE);
		app.tap("审批信息").until(() -> app.screen().contains("审批意见"));
		app.item("listview_wait_info", 0).until(() -> app.screen().contains("审批人: 王强"));
		// Nothing on screen changes when this is refused, so the test waits a fixed 1500 ms for
		// the toast instead of a condition.
		app.tap("提交审批").click("approval_confirm_btn").settle(1500);
		assertEquals("请选择审批结果", app.toast());
		app.click("move_approval_submit_radio_agree").type("edit_opinion_result", "同意，按60天执行").click("approval_confirm_btn");
		app.until(() -> app.current instanceof ApprovalCenterHome);
		assertEquals("审批成功", app.toast());
		String t = task("T0104");
		assertTrue(t, t.contains("<state>done</state>") && t.contains("<result>submit</result>") && t.contains("<opinion>同意，按60天执行</opinion>"));
		NewsListTest.pull(wait);
		// After the refresh, the pending tab drops by one and the done tab rises by one.
		app.until(() -> !ApprovalListTest.rows(wait).contains("供应商账期延长申请\n") && app.screen().contains("我的待办(" + (pending - 1) + ")"));
		NewsListTest.pull(done);
		app.until(() -> ApprovalListTest.rows(done).contains("供应商账期延长申请\n") && app.screen().contains("我的已办(" + (handled + 1) + ")"));

		// disagree: refused without an opinion, then sent with one; the trace gains the step
		open(app, "商品成本价格审批（新街口店）", "GW-OACK-0101");
		app.tap("详细信息").until(() -> app.screen().contains("格力KFR-35GW挂机"));
		// Disagreeing with an empty opinion is refused, and the stub keeps the task waiting.
		app.tap("提交审批").click("move_approval_submit_radio_disagree").type("edit_opinion_result", "").click("approval_confirm_btn").settle(1500);
		assertEquals("不同意时请填写审批意见", app.toast());
		assertTrue(task("T0101").contains("<state>wait</state>"));
		app.type("edit_opinion_result", "成本价偏高，请重新议价").click("approval_confirm_btn");
		app.until(() -> app.current instanceof ApprovalCenterHome);
		assertEquals("已退回", app.toast());
		assertTrue(task("T0101").contains("<result>reject</result>"));
		NewsListTest.pull(done);
		app.until(() -> ApprovalListTest.rows(done).contains("商品成本价格审批（新街口店）\n"));
		// The done count is now two above its start: the agreed task and this returned one.
		app.tap("我的已办(" + (handled + 2) + ")").item("list_done_approval", java.util.Arrays.asList(ApprovalListTest.rows(done).split("\n")).indexOf("商品成本价格审批（新街口店）") + 1);
		app.until(() -> app.screen().contains("GW-OACK-0101")).tap("审批信息").until(() -> app.screen().contains("审批意见"));
		app.item("listview_done_info", 0).until(() -> app.screen().contains("审批人: 王强"));
		String step = String.valueOf(((ExpandableListView) app.view("listview_done_info")).getExpandableListAdapter().getChild(0, 1));
		// The step must hold this opinion, the submitting user's name and the disagree label.
		assertTrue(step, step.contains("成本价偏高，请重新议价") && step.contains("李娜") && step.contains("不同意"));
		// A handled task opens without a submit tab.
		assertFalse(app.screen().contains("提交审批"));

		// a required detail left out (OADR at FlowNode9: the report time) is refused by the app
		app.back().until(() -> app.current instanceof ApprovalCenterHome).tap("我的待办(" + (pending - 1) + ")");
		open(app, "单据折扣审批（6月第3批）", "GW-OADR-0103");
		app.tap("详细信息").until(() -> app.screen().contains("端午节冰箱促销折扣"));
		// This task needs a report time that the test never fills, so agreeing is refused even
		// though the details were viewed.
		app.tap("提交审批").until(() -> app.view("approval_confirm_btn") != null).click("move_approval_submit_radio_agree").click("approval_confirm_btn");
		assertEquals("未审批详细内容或有必填字符未填!!", app.toast());
		assertTrue(task("T0103").contains("<state>wait</state>"));

		// an opinion with an ampersand shows whole in the trace
		app.back().until(() -> app.current instanceof ApprovalCenterHome).tap("我的待办(" + (pending - 1) + ")");
		open(app, "门店费用分摊审批（华东区）", "GW-OAFS-0105");
		app.tap("详细信息").tap("提交审批").until(() -> app.view("approval_confirm_btn") != null);
		// The ampersand must survive the send and the stub's record and still show unbroken in the
		// trace.
		app.click("move_approval_submit_radio_disagree").type("edit_opinion_result", "分摊比例 & 金额有误").click("approval_confirm_btn");
		app.until(() -> app.current instanceof ApprovalCenterHome);
		NewsListTest.pull(done);
		app.until(() -> ApprovalListTest.rows(done).contains("门店费用分摊审批（华东区）\n"));
		// Three tasks have now been handled, so the done tab shows its starting count plus three.
		app.tap("我的已办(" + (handled + 3) + ")").item("list_done_approval", java.util.Arrays.asList(ApprovalListTest.rows(done).split("\n")).indexOf("门店费用分摊审批（华东区）") + 1);
		app.until(() -> app.screen().contains("GW-OAFS-0105")).tap("审批信息").until(() -> app.screen().contains("审批意见"));
		app.item("listview_done_info", 0).until(() -> app.screen().contains("审批人: 王强"));
		step = String.valueOf(((ExpandableListView) app.view("listview_done_info")).getExpandableListAdapter().getChild(0, 1));
		assertTrue(step, step.contains("分摊比例 & 金额有误"));
	}
}
