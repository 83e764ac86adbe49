package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.mivaro.oa.ui.activity.TravelerActivity;
import com.mivaro.oa.ui.activity.personInfoSearch.PISearchDetial;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

public class PersonMailTest extends StubServerTest {
	@Test
	public void theMailAddressOpensTravelerComposeElseTravelerActivity() {
		// as on a device, starting an activity that no installed app has fails
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		AppDriver app = PersonSearchTest.open();
		PersonSearchTest.search(app, 0, "zhangwei", "1.张伟 华东区销售部\n2.张伟东 总部信息部\n");
		app.item("search_listview", 0).until(() -> app.current instanceof PISearchDetial);
		app.click("pi_detial_mail_value").until(() -> app.current instanceof TravelerActivity);
		app.back().until(() -> app.current instanceof PISearchDetial);

		// Lotus Traveler installed: its launcher activity, and its compose screen taking mailto: addresses
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo traveler = new PackageInfo();
		traveler.packageName = "com.lotus.sync.traveler";
		pm.installPackage(traveler);
		IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		activity(pm, "com.lotus.sync.traveler.LotusMail", main);
		IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
		mailto.addCategory(Intent.CATEGORY_DEFAULT);
		mailto.addDataScheme("mailto");
		activity(pm, "com.lotus.sync.traveler.Compose", mailto);
		app.click("pi_detial_mail_value").until(() -> app.otherApp != null);
		assertEquals(Intent.ACTION_SENDTO, app.otherApp.getAction());
		assertEquals("mailto:zhangwei@mivaro.com", app.otherApp.getDataString());
		assertEquals("com.lotus.sync.traveler.Compose", app.otherApp.getComponent().getClassName());
	}

	static void activity(ShadowPackageManager pm, String name, IntentFilter filter) {
		ComponentName activity = new ComponentName("com.lotus.sync.traveler", name);
		pm.addActivityIfNotPresent(activity);
		pm.addIntentFilterForActivity(activity, filter);
	}
}
