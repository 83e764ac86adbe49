package com.mivaro.oa;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.mivaro.oa.ui.activity.moveApproval.ApprovalCenterHome;

import org.junit.Test;

public class ApprovalMoreTypesTest extends StubServerTest {
	/** The approval centre of 王强 (10000003), whose pending tasks hold these types. */
	static AppDriver centre() {
		AppDriver app = new AppDriver().login("10000003", "111111");
		return app.click("start_but").cell("移动审批").until(() -> app.current instanceof ApprovalCenterHome
				&& ((ListView) app.view("list_wait_approval")).getAdapter().getCount() > 2);
	}

	/** Opens a pending task: its basic info, then its details, which show these texts; then back. */
	static String opens(AppDriver app, String title, String basic, String... details) {
		ApprovalSubmitTest.open(app, title, basic);
		// Waits on the first text only, then checks every text against one snapshot, which the
		// failure message prints.
		app.tap("详细信息").until(() -> app.screen().contains(details[0]));
		String screen = app.screen();
		for (String d : details) assertTrue(d + " in:\n" + screen, screen.contains(d));
		// Back to the centre, so the next open starts from the pending list.
		app.back().until(() -> app.current instanceof ApprovalCenterHome);
		return screen;
	}

	@Test
	public void eachTypeOpensWithItsBasicInfoAndDetails() {
		AppDriver app = centre();
		// codes shown through the dictionaries: category, company type, property, pay kind, yes/no
		opens(app, "促销费用确认（鼓楼店）", "GW-OAYY-1101", "端午空调促销场地及物料费用", "空调", "大区", "股份", "预付款", "是", "38000.00");
		opens(app, "促销品申请（端午节）", "GW-OAVS-1102", "端午节促销", "促销品", "95%", "粽情端午");
		// seal type 2 keeps only the contract kind's row
		String seal = opens(app, "用印申请（采购合同）", "GW-OAYB-1103", "空调年度采购合同盖章", "合同章", "合同/协议类", "safety-check.xls");
		// The other category rows must be gone from the screen.
		assertFalse(seal, seal.contains("文件类别") || seal.contains("函件类别") || seal.contains("证明类别"));
		// rows of answers the loan doesn't have are hidden (other department, method, state; cash)
		String loan = opens(app, "借款申请（展会备用金）", "GW-OARV-1104", "家电展会现场备用金", "中国银行南京分行", "2014-07-31", "本次审批金额");
		assertFalse(loan, loan.contains("其他体系说明") || loan.contains("其他方式说明") || loan.contains("结案情况"));
		// the rows of both tables with their labels; the approved money of a row is editable here
		opens(app, "资源分配审批（7月空调）", "GW-OAPC-1105", "FY2014062001", "费用单号", "苏州子公司", "核定金额", "60000.00", "  是\n");
		// a leaving employee: the non-compete choice is offered, the reason row other than 其他 is hidden
		String leave = opens(app, "员工离职审批（张伟）", "GW-OARS-1106", "张伟", "主动离职", "请选择", "子公司意见");
		assertFalse(leave, leave.contains("其他原因说明") || leave.contains("离职时间"));
		String accident = opens(app, "工伤事故处理（刘洋）", "GW-OARU-1107", "仓库搬运时手部被货架划伤", "320102198503150012", "请选择", "未参保原因");
		assertFalse(accident, accident.contains("其他体系说明") || accident.contains("下班打卡时间") || accident.contains("是否本人主责"));
		// The same holds for "  否\n".
		opens(app, "供应商促销费用申请（格力）", "GW-OAYF-1108", "暑期促销", "空调", "总部", "加盟", "  否\n", "预付款", "120000.00", "80000.00");
	}
}
