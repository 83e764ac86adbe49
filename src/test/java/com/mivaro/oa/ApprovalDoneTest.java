/*
 * Logs in as 10000002, opens the approval centre and then the second row of the done list, which
 * is shown read-only with no submit button. It checks that the details tab opens its attachment in
 * another app and that the first group of the approval tab expands to two trace steps.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.TextView;

import com.mivaro.oa.ui.activity.moveApproval.ApprovalDoneHome;

import org.junit.Test;

public class ApprovalDoneTest extends StubServerTest {
	@Test
	public void aDoneTaskOpensReadOnlyWithItsTraceAndItsAttachmentOpens() throws Exception {
		AppDriver app = ApprovalListTest.centre();
		// Position 1 is the first task. The list carries a header view at position 0, as the index
		// arithmetic in the other approval tests shows.
		app.tap("我的已办(" + ApprovalListTest.tasks("10000002", "done") + ")").item("list_done_approval", 1).until(() -> app.current instanceof ApprovalDoneHome
				&& app.screen().contains("GW-OAEN-0111"));
		assertEquals("工程批发主数据修改申请", ((TextView) app.view("move_approval_done_home_title")).getText().toString());
		assertTrue(app.screen(), !app.screen().contains("提交审批"));
		app.tap("详细信息").until(() -> app.screen().contains("江苏华联建材有限公司"));
		assertTrue(app.screen().contains("工程批发主数据修改"));
		// Tapping the file name hands it to another app. otherApp records that launch, and its
		// data URI must end with the file's name.
		app.tap("report-2014Q2.doc").until(() -> app.otherApp != null);
		assertTrue(app.otherApp.toString(), app.otherApp.getData().toString().endsWith("report-2014Q2.doc"));

		app.tap("审批信息").until(() -> app.screen().contains("审批意见"));
		app.item("listview_done_info", 0).until(() -> app.screen().contains("审批人: 王强"));
		assertEquals(2, ((ExpandableListView) app.view("listview_done_info")).getExpandableListAdapter().getChildrenCount(0));
	}
}
