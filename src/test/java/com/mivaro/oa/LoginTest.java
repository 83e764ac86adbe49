/*
 * Drives the login screen against the stub server. A wrong password must leave LoginActivity on
 * screen, with the server's error shown as a toast. A known user must reach the home grid with six
 * module cells, and the approval cell's badge must match the pending-task count that
 * ApprovalListTest.tasks reports for the same user.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mivaro.oa.ui.activity.LoginActivity;

import org.junit.Test;

public class LoginTest extends StubServerTest {
	@Test
	public void wrongPasswordShowsTheServersMessageAndStays() {
		AppDriver app = new AppDriver().start();
		app.type("editusername", "10000002").type("editpassword", "000000").click("ok");
		// The toast is polled through until rather than read once after the click, so a reply that
		// arrives later still counts; the class check below then shows that no screen change
		// followed.
		app.until(() -> "用户名或密码错误".equals(app.toast()));
		assertEquals(LoginActivity.class, app.current.getClass());
	}

	@Test
	public void knownUserOpensHomeWithItsModulesAndBadges() throws Exception {
		AppDriver app = new AppDriver().login("10000002", "654321");
		// Computed before the wait, so the badge is compared against the stub's count of "wait"
		// tasks for this same user.
		String pending = String.valueOf(ApprovalListTest.tasks("10000002", "wait"));
		GridView grid = (GridView) app.view("gridview");
		assertEquals(6, grid.getAdapter().getCount());
		// the approval cell's badge shows the user's pending tasks once the heartbeat answers
		app.until(() -> {
			// Inflating position 0 afresh, with a null convertView, reads the badge as the adapter
			// would draw it now rather than from an old row.
			View cell = grid.getAdapter().getView(0, null, grid);
			TextView badge = cell.findViewById(cell.getResources().getIdentifier("pomp_text", "id", cell.getContext().getPackageName()));
			return badge.getVisibility() == View.VISIBLE && pending.equals(badge.getText().toString());
		});
		assertTrue(app.screen().contains("移动审批"));
	}
}
