/*
 * Opens the feedback screen from the settings as user 10000002 and checks three outcomes. Blank
 * text is refused with a toast and the screen stays open. Real text is stored on the server under
 * the user, and the screen finishes back to the settings. With the session id overwritten, the
 * server refuses, the session message shows in a window and nothing is stored.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.mivaro.oa.ui.activity.FeedBackActivity;
import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.ui.activity.SetActivity;

import org.junit.Test;

public class FeedbackTest extends StubServerTest {
	@Test
	public void feedbackIsSentAndKeptAnEmptyOneAndARefusedOneAreNotTakenForSent() throws Exception {
		AppDriver app = new AppDriver().login("10000002", "654321");
		app.click("start_but").tap("工具").click("tool_set").until(() -> app.current instanceof SetActivity);
		app.click("feedback_set").until(() -> app.current instanceof FeedBackActivity);
		FeedBackActivity feedback = (FeedBackActivity) app.current;
		// Two spaces count as no content.
		app.type("editfeedback", "  ").click("comfirm");
		assertEquals("无反馈内容", app.toast());
		assertFalse(feedback.isFinishing());

		app.type("editfeedback", "审批列表希望能按日期排序").click("comfirm").until(() -> app.current instanceof SetActivity);
		assertEquals("提交反馈信息成功", app.toast());
		assertTrue(feedback.isFinishing());
		String state = AppDriver.serverState();
		assertTrue(state, state.contains("<row><user>10000002</user>") && state.contains("<content>审批列表希望能按日期排序</content>"));

		// the server refuses one (the session is gone): the screen stays with the text, nothing is kept
		app.click("feedback_set").until(() -> app.current instanceof FeedBackActivity);
		FeedBackActivity refused = (FeedBackActivity) app.current;
		// Overwriting the stored TransID makes the next request carry a session the server does
		// not know.
		MobileOAApplication.getInstance().saveString("TransID", "expired");
		// The refusal is shown in a window, not a toast, so the test waits for any window to
		// appear.
		app.type("editfeedback", "第二条意见").click("comfirm").until(() -> !AppDriver.windows().isEmpty());
		assertEquals("会话已失效，请重新登录", ((TextView) app.view("dialog_text")).getText().toString());
		assertFalse(refused.isFinishing());
		assertFalse(AppDriver.serverState().contains("第二条意见"));
	}
}
