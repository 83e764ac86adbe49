/*
 * Pressing back on the home screen must raise a confirm dialog. Accepting it must lead to an
 * activity that was started with the finish extra and is itself finishing. The application must
 * then report that it is no longer running.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.mivaro.oa.ui.activity.MainActivity;
import com.mivaro.oa.ui.activity.MobileOAApplication;

import org.junit.Test;

public class QuitTest extends StubServerTest {
	@Test
	public void backOnHomeAsksThenQuits() {
		AppDriver app = new AppDriver().login("10000002", "654321");
		MainActivity home = (MainActivity) app.current;
		app.back();
		assertEquals("确定退出示例移动办公客户端吗？", AppDriver.alert());
		// The positive button leads away from home, so the test waits for another activity before
		// checking it.
		app.dialog(AlertDialog.BUTTON_POSITIVE).until(() -> app.current != home);
		assertTrue(app.current.getIntent().getBooleanExtra("finish", false));
		assertTrue(app.current.isFinishing());
		assertFalse(MobileOAApplication.getInstance().isRun());
	}
}
