/*
 * Submits one task of each approval type as user 10000003 and checks what the stub server records.
 * The fields a flow node makes editable come back in the task's row as name!+value pairs. A
 * required field left empty keeps the task waiting, and a handled task reopens from the done list
 * with its new trace step. submit and date hold the shared steps: open the task, fill its fields,
 * send it with a result and an opinion, then check the toast and the stub's done state.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.mivaro.oa.ui.activity.moveApproval.ApprovalCenterHome;
import com.mivaro.oa.ui.activity.moveApproval.ApprovalDoneHome;

import java.util.Arrays;
import java.util.function.Consumer;

import org.junit.Test;

public class ApprovalMoreSubmitTest extends StubServerTest {
	/** Opens a pending task's details, fills them, then sends agree or disagree; the task screen closes with this toast. */
	static String submit(AppDriver app, String title, String basic, String detail, Consumer<AppDriver> fill, String radio, String toast) throws Exception {
		// The fill callback runs on the details tab before the submit tab opens. That way the
		// details count as viewed and the values it types are in place when the task is sent.
		ApprovalSubmitTest.open(app, title, basic);
		app.tap("详细信息").until(() -> app.screen().contains(detail));
		fill.accept(app);
		app.tap("提交审批").until(() -> app.view("approval_confirm_btn") != null);
		app.click(radio).type("edit_opinion_result", "已核").click("approval_confirm_btn");
		app.until(() -> app.current instanceof ApprovalCenterHome);
		assertEquals(toast, app.toast());
		// The stub's id is T plus the part of the shown code after its last hyphen, so
		// GW-OAYY-1101 gives T1101.
		String task = ApprovalSubmitTest.task("T" + basic.substring(basic.lastIndexOf('-') + 1));
		assertTrue(task, task.contains("<state>done</state>"));
		return task;
	}

	static void date(AppDriver app, String image, String date) {
		// Tapping the field's image opens a picker dialog. set turns it to the date, and the
		// positive button confirms it.
		app.click(image).set(date).dialog(AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void eachTypeSendsWhatItsNodeMakesEditableAndARequiredFieldLeftEmptyIsRefused() throws Exception {
		AppDriver app = ApprovalMoreTypesTest.centre();
		String agree = "move_approval_submit_radio_agree", disagree = "move_approval_submit_radio_disagree";

		// the final amount is required at FlowNode9: refused while empty, then sent
		ApprovalSubmitTest.open(app, "促销费用确认（鼓楼店）", "GW-OAYY-1101");
		app.tap("详细信息").until(() -> app.screen().contains("端午空调促销场地及物料费用"));
		app.tap("提交审批").until(() -> app.view("approval_confirm_btn") != null).click(agree).click("approval_confirm_btn");
		// The refusal comes while the stub still holds the task as waiting, so nothing was sent.
		assertEquals("未审批详细内容或有必填字符未填!!", app.toast());
		assertTrue(ApprovalSubmitTest.task("T1101").contains("<state>wait</state>"));
		// The refusal leaves the task screen open, so the test returns to details, fills the final
		// amount and submits again.
		app.tap("详细信息").type("STxtFinllyMoney", "36000.00").tap("提交审批").type("edit_opinion_result", "终审金额已定").click("approval_confirm_btn");
		app.until(() -> app.current instanceof ApprovalCenterHome);
		assertEquals("审批成功", app.toast());
		String t = ApprovalSubmitTest.task("T1101");
		// The stub keeps each sent field inside the task's row as name!+value.
		assertTrue(t, t.contains("<state>done</state>") && t.contains("STxtFinllyMoney!+36000.00"));

		// it opens again from the done list, with its details and the step in its trace
		ListView done = (ListView) app.view("list_done_approval");
		// Pulling refreshes the done list so that it includes the task just handled.
		NewsListTest.pull(done);
		app.until(() -> ApprovalListTest.rows(done).contains("促销费用确认（鼓楼店）\n"));
		// The tab label carries the stub's done count. The row is found by its title, and its
		// index is shifted by one for the header.
		app.tap("我的已办(" + ApprovalListTest.tasks("10000003", "done") + ")")
				.item("list_done_approval", Arrays.asList(ApprovalListTest.rows(done).split("\n")).indexOf("促销费用确认（鼓楼店）") + 1);
		app.until(() -> app.current instanceof ApprovalDoneHome && app.screen().contains("GW-OAYY-1101"));
		app.tap("详细信息").until(() -> app.screen().contains("端午空调促销场地及物料费用"));
		app.tap("审批信息").until(() -> app.screen().contains("审批意见")).item("listview_done_info", 0).until(() -> app.screen().contains("审批人: 李娜"));
		// Child 1 of the first trace group must hold the step just sent, with the approver and its
		// opinion.
		String step = String.valueOf(((ExpandableListView) app.view("listview_done_info")).getExpandableListAdapter().getChild(0, 1));
		assertTrue(step, step.contains("王强") && step.contains("终审金额已定"));
		app.back().until(() -> app.current instanceof ApprovalCenterHome);

		// the discount, the seal (nothing to fill), the amount approved this time
		assertTrue(submit(app, "促销品申请（端午节）", "GW-OAVS-1102", "端午节促销", a -> a.type("StDiscount", "93%"), agree, "审批成功").contains("StDiscount!+93%"));
		submit(app, "用印申请（采购合同）", "GW-OAYB-1103", "空调年度采购合同盖章", a -> { }, agree, "审批成功");
		assertTrue(submit(app, "借款申请（展会备用金）", "GW-OARV-1104", "家电展会现场备用金", a -> a.type("StThisFeeApprove", "18000.00"), agree, "审批成功")
				.contains("StThisFeeApprove!+18000.00"));
		// a row's approved money and the remark
		t = submit(app, "资源分配审批（7月空调）", "GW-OAPC-1105", "苏州子公司", a -> a.type("tag_1/ApproveMoney", "55000.00").type("StRemark", "苏州任务下调"), agree, "审批成功");
		assertTrue(t, t.contains("55000.00") && t.contains("90000.00") && t.contains("StRemark!+苏州任务下调"));
		// the non-compete choice and the company's answer
		t = submit(app, "员工离职审批（张伟）", "GW-OARS-1106", "主动离职", a -> a.item("StIfB", 1).type("StAnsA", "同意离职"), agree, "审批成功");
		assertTrue(t, t.contains("StIfB!+是") && t.contains("StAnsA!+同意离职"));
		// insured: the insurance rows stay, the reason for none goes; dates from the pickers
		t = submit(app, "工伤事故处理（刘洋）", "GW-OARU-1107", "仓库搬运时手部被货架划伤", a -> {
			// With these spinner choices the no-insurance reason row is hidden, which the next
			// assertion checks.
			a.item("StIf_1", 1).item("StIf_2", 2).item("StInsSort", 1);
			assertFalse(a.screen().contains("未参保原因"));
			date(a, "StInsTime_img", "2013-03-01");
			date(a, "StOffTime_img", "2014-06-16");
			date(a, "StInTime_img", "2014-07-01");
			a.type("StInsAdd", "南京").type("StTelNumber", "13813800000");
		}, agree, "审批成功");
		// Each date is picked as yyyy-MM-dd, but the stub records it without leading zeros:
		// 2013-03-01 becomes 2013-3-1.
		assertTrue(t, t.contains("StIf_1!+是") && t.contains("StInsTime!+2013-3-1") && t.contains("StOffTime!+2014-6-16") && t.contains("StInTime!+2014-7-1")
				&& t.contains("StInsAdd!+南京") && t.contains("StTelNumber!+13813800000"));
		// the approved amount becomes the final amount; disagree; each money field is sent from its own view
		t = submit(app, "供应商促销费用申请（格力）", "GW-OAYF-1108", "暑期促销", a -> {
			// Typing the approved amount sets the final amount view to the same text, and that
			// view's text is what gets sent.
			a.type("pf_1", "180000.00");
			assertEquals("180000.00", ((android.widget.TextView) a.view("STxtFinllyMoney")).getText().toString());
		}, disagree, "已退回");
		// Disagree is recorded as reject. The two term fields are sent from their own views with
		// values the test did not type.
		assertTrue(t, t.contains("<result>reject</result>") && t.contains("STxtFinllyMoney!+180000.00") && t.contains("STxtAtTerm!+120000.00")
				&& t.contains("STxtNoterm!+80000.00"));
	}
}
