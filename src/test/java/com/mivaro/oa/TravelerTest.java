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
		app.tap("返回").until(() -> app.current == home);
		app.cell("日程").until(() -> app.current instanceof TravelerActivity);
		app.back().until(() -> app.current == home);

		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo traveler = new PackageInfo();
		traveler.packageName = TRAVELER;
		traveler.applicationInfo = new ApplicationInfo();
		traveler.applicationInfo.packageName = TRAVELER;
		pm.installPackage(traveler);
		ComponentName mail = new ComponentName(TRAVELER, TRAVELER + ".LotusMail");
		ComponentName calendar = new ComponentName(TRAVELER, TRAVELER + ".calendar.LotusCalendar");
		pm.addActivityIfNotPresent(mail);
		pm.addActivityIfNotPresent(calendar);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(mail, launcher);

		app.cell("邮件").until(() -> app.otherApp != null);
		assertEquals(mail, app.otherApp.getComponent());
		app.otherApp = null;
		app.cell("日程").until(() -> app.otherApp != null);
		assertEquals(calendar, app.otherApp.getComponent());
		assertEquals(home, app.current);
	}
}
