package com.mivaro.oa;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ContractDetailTest extends StubServerTest {
	/**
	 * 王强's approval centre. A contract's spinners go by the view their choice shows in: as on a phone, the
	 * listener is told after layout, not at once with no view as Robolectric's spinner does by default.
	 */
	static AppDriver centre() {
		// Must be set before the first spinner is built; as a system property it stays set for the
		// rest of the run.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		return ApprovalMoreTypesTest.centre();
	}

	/** Clicks the view with this id or tag, then waits until the screen shows each text. */
	static void shows(AppDriver app, String click, String... texts) {
		// texts must hold at least one text, since the wait is on the first.
		app.click(click).until(() -> app.screen().contains(texts[0]));
		for (String t : texts) assertTrue(t + " in:\n" + app.screen(), app.screen().contains(t));
	}

	/** Opens a section whose rows show as 销售政策, as its header does, and waits for a row. */
	static void sectionRow(AppDriver app, String click) {
		// Counts the pieces that 销售政策 splits the screen into; more pieces mean one more row shows
		// it.
		int shown = app.screen().split("销售政策").length;
		app.click(click).until(() -> app.screen().split("销售政策").length > shown);
	}

	@Test
	public void aContractShowsItsBasicInfoEachSectionWithItsRowsAndDialogsItsTraceAndAnEarlierContract() {
		AppDriver app = centre();
		ApprovalSubmitTest.open(app, "空调年度采购合同（南京宏达）", "HT-2014-0618");
		assertTrue(app.screen(), app.screen().contains("华东采购中心") && app.screen().contains("前期合同") && app.screen().contains("HT-2013-0412"));
		// The section headers are clicked by id, so their views must exist first.
		app.tap("详细信息").until(() -> app.view("explistview_group_image_zsjfw") != null);
		shows(app, "explistview_group_image_zsjfw", "苏州", "宏达挂壁式空调1.5匹", "2014");
		shows(app, "explistview_group_image_czgs_btn", "详细数据", "南京经营公司", "苏州经营公司");
		// Closes the detail dialog that the 详细数据 section opened, so the next header can be tapped.
		app.click("approval_dialog_cancel");
		shows(app, "explistview_group_image_jszc", "每月5/20日", "出单后第10日", "每周出2单", "增值税专用发票");
		sectionRow(app, "explistview_group_image_xszc");
		shows(app, "_saleAgreementIds0", "年销售额超过2000万返1%", "票扣", "2%");
		shows(app, "explistview_group_image_qtyd", "旺季保证供货", "进场费", "其他约定补充条款.doc");
		// contract type 02: a fee's settlement amount, without its agreement
		shows(app, "otherFeesList", "18000", "12000", "结算金额(元)");
		// The agreement text of a fee is not shown for this contract type.
		assertTrue(!app.screen().contains("按门店数收取"));
		// the discount scale asks for the promotion fee of the section's reply, also after another row's reply
		shows(app, "discountScaleLevelArray", "0.5%", "500万");
		shows(app, "explistview_group_image_yjzc", "每店一台样机", "120", "8折");
		shows(app, "explistview_group_image_cxyyd", "3000元/人/月", "新街口店");
		shows(app, "explistview_group_image_wsscyd", "月末结算", "3%");
		shows(app, "explistview_group_image_qita", "合同一式四份", "合同扫描件.pdf", "报价单.xls");
		shows(app, "explistview_group_image_bgzfl", "有限制", "无限制");
		shows(app, "anormityLimitIdList0", "超出封底部分返2%", "南京仓", "300万");
		shows(app, "anormityNoLimitIdList0", "节日促销返点", "国庆");
		sectionRow(app, "explistview_group_image_gdfl");
		shows(app, "saleAgreementIds0", "按季度收取", "80000", "50000");
		app.tap("审批信息").until(() -> app.screen().contains("请审核"));
		assertTrue(app.screen(), app.screen().contains("审批意见") && app.screen().contains("处理环节: 起草"));
		app.tap("基本信息").tap("HT-2013-0412").until(() -> app.screen().contains("2013年度空调采购合同"));
		// The earlier contract replaces the current one on screen.
		assertTrue(app.screen(), app.screen().contains("2013-06-12") && !app.screen().contains("HT-2014-0618"));
	}
}
