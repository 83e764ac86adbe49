package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mivaro.oa.ui.activity.LoginActivity;
import com.mivaro.oa.ui.activity.MobileOAApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** No stub server runs in this test's process. */
@RunWith(RobolectricTestRunner.class)
public class ServerDownTest {
	@Test
	public void loginTriesTheOtherAddressThenSaysTheServerIsBusy() {
		// Checks the premise first: with a server listening, the fallback address would answer and
		// the test would prove nothing.
		assertFalse("a server listens on the stub's port", AppDriver.listening());
		AppDriver app = new AppDriver().start();
		// Read before the click to capture the address that the login starts with.
		String first = MobileOAApplication.getInstance().getmServerAddress();
		app.type("editusername", "10000002").type("editpassword", "654321").click("ok");
		app.until(() -> "服务器繁忙，请稍后再试".equals(app.toast()));
		assertEquals("http://localhost:18080/oa/", MobileOAApplication.getInstance().getmServerAddress());
		assertEquals("http://127.0.0.1:18080/oa/", first);
		assertEquals(LoginActivity.class, app.current.getClass());
	}
}
