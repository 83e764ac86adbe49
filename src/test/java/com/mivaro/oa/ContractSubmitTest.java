/*
 * Opens a pending contract, sets its settlement agreement to 同意, and submits it. The first try has
 * no path chosen, so the app refuses it and the task stays waiting. The second goes along a path
 * that loads one approver. It then checks the server records the task as done with its result and
 * agreement, and that the done list shows the contract with that choice and the submitted step.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.mivaro.oa.ui.activity.moveApproval.ApprovalCenterHome;
import com.mivaro.oa.ui.activity.moveApproval.ApprovalDoneHome;

import org.junit.Test;

public class ContractSubmitTest extends StubServerTest {
	@Test
	public void aContractGoesWithItsAgreeChoiceAlongAPathToItsApproversIsRefusedWithoutThemAndShowsAmongTheDoneOnes() throws Exception {
		AppDriver app = ContractDetailTest.centre();
		ApprovalSubmitTest.open(app, "冰箱年度采购合同（苏州美凌）", "HT-2014-0620");
		// the node asks for the settlement agreement: 不同意 / 同意
		assertTrue(app.screen(), app.screen().contains("结算同意：\n  不同意"));
		// Index 1 is 同意, the second of the two choices the screen lists.
		app.item("market_settleAgree_layout", 1);
		app.tap("提交审批").until(() -> app.screen().contains("提交采购负责人") && app.screen().contains("退回起草人"));

		// no path chosen, so no approvers: refused, the contract still waits
		app.click("approval_confirm_btn").until(() -> AppDriver.alert() != null);
		assertEquals("请选择下一环节审批人", AppDriver.alert());
		app.dialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(ApprovalSubmitTest.task("T0302").contains("<state>wait</state>"));

		ListView persons = (ListView) app.view("listview_wait_soa_persons");
		// Choosing this path loads its approvers; confirming waits until the list holds exactly
		// one.
		app.click("move_approval_submit_radio_back").until(() -> persons.getAdapter() != null && persons.getAdapter().getCount() == 1);
		String person = String.valueOf(persons.getAdapter().getItem(0));
		assertTrue(person, person.contains("张伟") && person.contains("采购总监") && person.contains("采购中心"));
		app.click("approval_confirm_btn").until(() -> app.screen().contains("审批成功！"));
		assertTrue(app.screen(), app.screen().contains("采购负责人审批") && app.screen().contains("张伟(10000001)"));
		app.dialog(AlertDialog.BUTTON_POSITIVE).until(() -> app.current instanceof ApprovalCenterHome);
		String t = ApprovalSubmitTest.task("T0302");
		assertTrue(t, t.contains("<state>done</state>") && t.contains("<result>approvalprocure</result>") && t.contains("<settleAgree>1</settleAgree>"));

		// The done count is read from the server beforehand, so the label of the done tab to wait
		// for is known.
		int done = ApprovalListTest.tasks("10000003", "done");
		app.back().cell("移动审批").until(() -> app.screen().contains("我的已办(" + done + ")"));
		ListView list = (ListView) app.view("list_done_approval");
		// The item index is the contract's line within the list's row text, plus one.
		app.tap("我的已办(" + done + ")").item("list_done_approval", java.util.Arrays.asList(ApprovalListTest.rows(list).split("\n")).indexOf("冰箱年度采购合同（苏州美凌）") + 1);
		app.until(() -> app.current instanceof ApprovalDoneHome && app.screen().contains("HT-2014-0620"));
		assertTrue(app.screen(), app.screen().contains("结算同意：\n  同意") && !app.screen().contains("提交审批"));
		app.tap("审批信息").until(() -> app.screen().contains("审批意见"));
		// Child 1 of group 0 in the trace is expected to be the step just submitted, naming its
		// path, node and approver.
		String step = String.valueOf(((ExpandableListView) app.view("listview_done_info")).getExpandableListAdapter().getChild(0, 1));
		assertTrue(step, step.contains("提交采购负责人") && step.contains("结算审核") && step.contains("张伟"));
	}
}
