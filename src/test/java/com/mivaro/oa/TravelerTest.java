/*
 * Checks the mail and schedule cells of the home grid. With the TRAVELER package absent, both open
 * TravelerActivity's install notice. Once installTraveler registers the package and its
 * activities, the cells launch that package's mail and calendar activities while home stays
 * current. installTraveler is also used by PersonMailTest.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ApplicationInfo;

import com.mivaro.oa.ui.activity.MainActivity;
import com.mivaro.oa.ui.activity.TravelerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

public class TravelerTest extends StubServerTest {
	static final String TRAVELER = "com.lotus.sync.traveler";

	@Test
	public void mailAndScheduleOpenTheTravelerAppOnceInstalledElseThePageThatSaysHowToGetIt() throws Exception {
		AppDriver app = new AppDriver().login("10000002", "654321");
		MainActivity home = (MainActivity) app.current;
		app.click("start_but").cell("邮件").until(() -> app.current instanceof TravelerActivity);
		assertTrue(app.screen(), app.screen().contains("邮件与日程功能需要安装 Lotus Traveler 客户端。"));
		// The page's 返回 control must return to the same home instance.
		app.tap("返回").until(() -> app.current == home);
		app.cell("日程").until(() -> app.current instanceof TravelerActivity);
		app.back().until(() -> app.current == home);

		installTraveler(".LotusMail", ".calendar.LotusCalendar");
		ComponentName mail = new ComponentName(TRAVELER, TRAVELER + ".LotusMail");
		ComponentName calendar = new ComponentName(TRAVELER, TRAVELER + ".calendar.LotusCalendar");

		app.cell("邮件").until(() -> app.otherApp != null);
		assertEquals(mail, app.otherApp.getComponent());
		// Cleared so the next wait sees only the calendar launch.
		app.otherApp = null;
		app.cell("日程").until(() -> app.otherApp != null);
		assertEquals(calendar, app.otherApp.getComponent());
		// Launching the other app's activities leaves home as this app's current activity.
		assertEquals(home, app.current);
	}

	/** Installs Lotus Traveler with these activities (names after the package's), LotusMail its launcher. */
	static void installTraveler(String... activities) {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo traveler = new PackageInfo();
		traveler.packageName = TRAVELER;
		traveler.applicationInfo = new ApplicationInfo();
		traveler.applicationInfo.packageName = TRAVELER;
		// The package is installed first, and the activities are then added under it.
		pm.installPackage(traveler);
		for (String activity : activities)
			pm.addActivityIfNotPresent(new ComponentName(TRAVELER, TRAVELER + activity));
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// A MAIN/LAUNCHER filter on the mail activity marks it as the package's launcher entry.
		pm.addIntentFilterForActivity(new ComponentName(TRAVELER, TRAVELER + ".LotusMail"), launcher);
	}
}
