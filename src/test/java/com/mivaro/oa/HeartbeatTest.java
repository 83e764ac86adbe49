package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.ui.activity.NotificationDetailActicity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HeartbeatTest extends StubServerTest {
	@Test
	public void pollingRaisesANotificationPerTheSettingsWhoseDetailListsTheCounts() throws Exception {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		AppDriver app = new AppDriver().start();
		// Vibration is turned off before logging in, so the first notification carries sound but
		// no vibration default.
		MobileOAApplication.getInstance().saveBoolean("vibrate", false);
		app.type("editusername", "10000002").type("editpassword", "654321").click("ok");
		Notification[] first = new Notification[1];
		// The first notification is posted under id 0.
		app.until(() -> (first[0] = shadowOf(nm).getNotification(0)) != null);
		assertTrue((first[0].defaults & Notification.DEFAULT_SOUND) != 0);
		assertEquals(0, first[0].defaults & Notification.DEFAULT_VIBRATE);
		assertTrue((first[0].flags & Notification.FLAG_SHOW_LIGHTS) != 0);
		// The LED colour as ARGB: opaque green.
		assertEquals(0xFF00FF00, first[0].ledARGB);
		assertEquals("您有一条新的消息", first[0].tickerText.toString());
		// after two seconds a silent one takes its place
		app.until(() -> shadowOf(nm).getNotification(0) == null && shadowOf(nm).getNotification(1) != null);

		// a tap on the notification opens its detail; the start opens it while the clock moves, as the home's news keep turning
		app.notification().until(() -> app.current instanceof NotificationDetailActicity);
		android.app.Activity detail = app.current;
		// user 10000002: the pending tasks the stub holds, two news and one notice published since the last visit
		assertEquals("您有 " + ApprovalListTest.tasks("10000002", "wait") + " 条代办流程信息\n您有 2 条新增新闻消息\n您有 1 条通知公告消息",
				((android.widget.TextView) app.view("notification_text")).getText().toString());
		app.click("notification_imagebutton");
		// The image button closes the detail screen.
		assertTrue(detail.isFinishing());
	}
}
