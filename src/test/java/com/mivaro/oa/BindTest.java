/*
 * Logs in as 10000001 on a device not yet bound and confirms the alert that asks for binding. It
 * then checks that home opens and that the server state pairs that user with the driver's IMEI.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.mivaro.oa.ui.activity.MainActivity;

import org.junit.Test;

public class BindTest extends StubServerTest {
	@Test
	public void anUnboundDeviceIsBoundOnConfirmThenHomeOpens() throws Exception {
		AppDriver app = new AppDriver().start();
		app.type("editusername", "10000001").type("editpassword", "123456").click("ok");
		app.until(() -> AppDriver.alert() != null);
		assertTrue(AppDriver.alert(), AppDriver.alert().contains("绑定"));
		app.dialog(AlertDialog.BUTTON_POSITIVE).until(() -> app.current instanceof MainActivity);
		String state = AppDriver.serverState();
		assertTrue(state, state.contains("<user>10000001</user><device>" + AppDriver.IMEI + "</device>"));
	}
}
