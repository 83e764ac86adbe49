/*
 * Turns sound, vibration and LED off on the sound settings screen and feeds a ringtone back as the
 * system picker's result. It then waits for the next heartbeat notification. That notification
 * must carry the picked tone, with no default sound, vibration or lights and no LED flag.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.CheckBox;

import com.mivaro.oa.ui.activity.SetActivity;
import com.mivaro.oa.ui.activity.SoundSetActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SettingsTest extends StubServerTest {
	@Test
	public void soundVibrationLedAndRingtoneAreSetAndTheNextHeartbeatNotificationFollowsThem() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		AppDriver app = new AppDriver().login("10000002", "654321");
		app.click("start_but").tap("工具").click("tool_set").until(() -> app.current instanceof SetActivity);
		app.click("sound_set").until(() -> app.current instanceof SoundSetActivity);
		CheckBox sound = (CheckBox) app.view("sound_box"), vibrate = (CheckBox) app.view("vibrate_box"), led = (CheckBox) app.view("led_box");
		assertTrue(sound.isChecked() && vibrate.isChecked() && led.isChecked());
		// the box and its row each switch the setting
		app.click("sound_box");
		assertFalse(sound.isChecked());
		app.click("sound_set");
		assertTrue(sound.isChecked());
		app.click("vibrate_box").click("led_set");
		assertFalse(vibrate.isChecked());
		assertFalse(led.isChecked());

		app.click("sound_check").until(() -> app.otherApp != null);
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, app.otherApp.getAction());
		// A sample media URI returned as the picked ringtone; the only check on it is equality
		// with the notification's sound.
		Uri tone = Uri.parse("content://media/internal/audio/media/7");
		// Delivers the picker's result to the current activity as if the user had chosen this
		// tone.
		shadowOf(app.current).receiveResult(app.otherApp, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));

		// the heartbeat comes every 30 seconds
		Notification[] next = new Notification[1];
		// await polls for up to 45 seconds, more than one 30-second heartbeat. The one-element
		// array lets the lambda keep the notification (id 0) that it found.
		assertTrue(app.await(() -> (next[0] = shadowOf(nm).getNotification(0)) != null && tone.equals(next[0].sound), 45000));
		// Masks the three defaults together; each must be off, because each setting was switched
		// off or replaced by the chosen tone.
		assertEquals(0, next[0].defaults & (Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS));
		// FLAG_SHOW_LIGHTS must be clear since the LED was turned off.
		assertEquals(0, next[0].flags & Notification.FLAG_SHOW_LIGHTS);
	}
}
