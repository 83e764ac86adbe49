package com.mivaro.oa;

import static org.junit.Assert.assertTrue;

import com.mivaro.oa.ui.activity.moveApproval.ApprovalCenterHome;

import org.junit.Test;

public class ApprovalTypesTest extends StubServerTest {
	/** Opens a pending task from the list: its basic info, then its details, which must show these texts; then back. */
	static void opens(AppDriver app, String title, String basic, String... details) {
		ApprovalSubmitTest.open(app, title, basic);
		// Waits only for the first expected text and then checks the rest at once, so details must
		// hold at least one text.
		app.tap("详细信息").until(() -> app.screen().contains(details[0]));
		for (String d : details) assertTrue(d + " in:\n" + app.screen(), app.screen().contains(d));
		// Each call starts from and returns to the pending list, so the next opens() can find its
		// title there.
		app.back().until(() -> app.current instanceof ApprovalCenterHome);
	}

	@Test
	public void eachOaTypeOpensWithItsBasicInfoAndDetails() {
		// All eight tasks are opened in turn from this one centre, without logging in again.
		AppDriver app = ApprovalListTest.centre();
		opens(app, "商品成本价格审批（新街口店）", "GW-OACK-0101", "格力KFR-35GW挂机", "商品名称", "空调", "夏季空调促销，进价下调后重新核定售价");
		opens(app, "单据折扣审批（6月第2批）", "GW-OADR-0102", "夏季空调促销折扣", "2014-06-20", "核定折扣", "91%", "挂式空调");
		opens(app, "供应商账期延长申请", "GW-OAEN-0104", "财务帐期延长", "子公司", "超出标准", "60天");
		opens(app, "门店费用分摊审批（华东区）", "GW-OAFS-0105", "观前店", "按销售额", "门店级别", "销售额占比40%");
		// the row's Drawing code 1 preselects 是 among 请选择 / 是 / 否
		opens(app, "供应商付款申请（预付款）", "GW-OAJN-0106", "YF2014050301", "预付款", "账期款", "寄票", "是", "否", "供应商余额");
		// StType 2 shows its 申请类别; the department to inform is chosen from the list, its first group row shows
		opens(app, "结算方式修改申请", "GW-OALH-0107", "营销结算类", "结算方式修改申请", "档案管理部", "请选择");
		opens(app, "费用拆分审批（6月）", "GW-OALN-0108", "年度返利", "二季度返利", "拆分明细");
		opens(app, "对公付款审批（装修尾款）", "GW-OANM-0109", "冲销", "FK20140601", "货款、广告费、不动产、物流运费、非经营性物资");
	}
}
