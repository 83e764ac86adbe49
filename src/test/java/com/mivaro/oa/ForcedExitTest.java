/*
 * Logs in, waits for the heartbeat notification, then invalidates the stored session and opens the
 * news. The server's refusal shows as an overlay added straight to the window manager. Until it is
 * confirmed the application reports that it is not running. Confirming starts a screen with the
 * finish extra set, which then finishes itself.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.view.View;
import android.content.Context;

import com.mivaro.oa.ui.activity.MainActivity;
import com.mivaro.oa.ui.activity.MobileOAApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class ForcedExitTest extends StubServerTest {
	@Test
	public void aForcedExitFromTheServerShowsItsMessageThenQuits() {
		AppDriver app = new AppDriver().login("10000002", "654321");
		MainActivity home = (MainActivity) app.current;
		// the home's last request is the heartbeat, sent after the news reply: once its notification shows, no reply
		// is left to bring the session back
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		app.until(() -> shadowOf(nm).getNotification(0) != null || shadowOf(nm).getNotification(1) != null);
		// the server no longer knows the session
		MobileOAApplication.getInstance().saveString("TransID", "expired");
		app.click("start_but").cell("新闻");
		// The overlay is not a dialog, so it is found by scanning the window manager's views for
		// one holding dialog_text.
		ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
		// The one-element array lets the lambda hand the found view out.
		View[] overlay = new View[1];
		app.until(() -> {
			for (View v : wm.getViews())
				if (v.findViewById(app.id("dialog_text")) != null) overlay[0] = v;
			return overlay[0] != null;
		});
		View dialog = overlay[0];
		assertEquals("会话已失效，请重新登录", ((android.widget.TextView) dialog.findViewById(app.id("dialog_text"))).getText().toString());
		// isRun is already false while the overlay is still up, before it is confirmed.
		assertFalse(MobileOAApplication.getInstance().isRun());
		app.click(dialog.findViewById(app.id("dialog_confirm"))).until(() -> app.current != home);
		// The screen that replaced the home was started with finish true and is finishing itself.
		assertTrue(app.current.getIntent().getBooleanExtra("finish", false));
		assertTrue(app.current.isFinishing());
	}
}
