/*
 * Checks the approval centre's task lists for user 10000002 against the stub server's state. Both
 * tab labels must show the stub's counts, and the pending list pages ten at a time behind a
 * load-more row. A task at a flow node outside its type's rules is refused with an alert, and a
 * pull-to-refresh returns the list to its first page. The static helpers count stub tasks, read a
 * list's rows and open the centre; the other approval tests reuse them.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mivaro.oa.ui.activity.moveApproval.ApprovalCenterHome;
import com.mivaro.oa.ui.activity.moveApproval.ApprovalWaitHome;

import org.junit.Test;

public class ApprovalListTest extends StubServerTest {
	/** How many tasks the stub holds for the user in this state (wait / done). */
	static int tasks(String user, String state) throws Exception {
		int n = 0;
		// Only the text between <tasks> and </tasks> on the state page is read, split at <row>. A
		// row counts when it names both this approver and this state.
		for (String r : AppDriver.serverState().split("<tasks>")[1].split("</tasks>")[0].split("<row>"))
			if (r.contains("<approver>" + user + "</approver>") && r.contains("<state>" + state + "</state>")) n++;
		return n;
	}

	/** The titles a task list shows, then "more" for its load-more row. */
	static String rows(ListView list) {
		StringBuilder b = new StringBuilder();
		// The list wraps its real adapter to hold a header, so rows are read from the wrapped one.
		// Its non-String item is the load-more row, written as "more".
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			b.append(adapter.getItem(i) instanceof String ? adapter.getItem(i) : "more").append("\n");
		return b.toString();
	}

	static AppDriver centre() {
		AppDriver app = new AppDriver().login("10000002", "654321");
		// The count includes the header, so more than two means the header plus at least two
		// loaded rows.
		return app.click("start_but").cell("移动审批").until(() -> app.current instanceof ApprovalCenterHome
				&& ((ListView) app.view("list_wait_approval")).getAdapter().getCount() > 2);
	}

	@Test
	public void pendingAndDoneListsShowTheirCountsPageByTenRefreshAndRefuseANodeOutsideTheRules() throws Exception {
		AppDriver app = centre();
		ListView wait = (ListView) app.view("list_wait_approval"), done = (ListView) app.view("list_done_approval");
		int pending = tasks("10000002", "wait");
		assertTrue(pending > 10);
		assertTrue(app.screen().contains("我的待办(" + pending + ")"));
		int handled = tasks("10000002", "done");
		app.until(() -> app.screen().contains("我的已办(" + handled + ")"));
		// Ten titles plus the load-more row make eleven lines, since pending is above ten.
		assertEquals(11, rows(wait).split("\n").length);
		assertTrue(rows(wait).endsWith("more\n"));
		app.until(() -> rows(done).startsWith("工程批发主数据修改申请\n商品成本价格审批（鼓楼店）\n"));

		// Position 11 is the load-more row: the header is at 0 and the ten tasks are at 1 to 10.
		// Once every page has loaded, the "more" row is gone and the line count equals pending.
		app.item("list_wait_approval", 11).until(() -> !rows(wait).endsWith("more\n") && rows(wait).split("\n").length == pending);
		assertTrue(rows(wait).endsWith("门店费用分摊审批（华北区）\n"));

		// a task at a flow node its type's rules leave out is refused, and the task screen closes
		app.item("list_wait_approval", java.util.Arrays.asList(rows(wait).split("\n")).indexOf("门店费用分摊审批（华北区）") + 1);
		app.until(() -> app.current instanceof ApprovalWaitHome && "该环节不在本次上线范围之内！".equals(AppDriver.alert()));
		app.dialog(AlertDialog.BUTTON_POSITIVE).until(() -> app.current instanceof ApprovalCenterHome);

		NewsListTest.pull(wait);
		// After the refresh only the first page is back: ten tasks plus the "more" row.
		app.until(() -> rows(wait).split("\n").length == 11);
	}
}
