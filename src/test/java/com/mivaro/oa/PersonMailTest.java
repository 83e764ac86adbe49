/*
 * Tapping a person's mail address shows TravelerActivity while the TRAVELER package is absent.
 * After TravelerTest.installTraveler adds that package's mail and compose activities, the same tap
 * must send ACTION_SENDTO with a mailto: URI to the compose activity.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.mivaro.oa.ui.activity.TravelerActivity;
import com.mivaro.oa.ui.activity.personInfoSearch.PISearchDetial;

import org.junit.Test;

public class PersonMailTest extends StubServerTest {
	@Test
	public void theMailAddressOpensTravelerComposeElseTravelerActivity() {
		AppDriver app = PersonSearchTest.open();
		PersonSearchTest.search(app, 0, "zhangwei", "1.张伟 华东区销售部\n2.张伟东 总部信息部\n");
		app.item("search_listview", 0).until(() -> app.current instanceof PISearchDetial);
		app.click("pi_detial_mail_value").until(() -> app.current instanceof TravelerActivity);
		// back returns the driver, so the wait for the detail screen chains onto it.
		app.back().until(() -> app.current instanceof PISearchDetial);

		// with Lotus Traveler installed, its compose screen gets the address
		TravelerTest.installTraveler(".LotusMail", ".Compose");
		// otherApp is still null here because the first tap stayed inside the app.
		app.click("pi_detial_mail_value").until(() -> app.otherApp != null);
		assertEquals(Intent.ACTION_SENDTO, app.otherApp.getAction());
		assertEquals("mailto:zhangwei@mivaro.com", app.otherApp.getDataString());
		assertEquals("com.lotus.sync.traveler.Compose", app.otherApp.getComponent().getClassName());
	}
}
