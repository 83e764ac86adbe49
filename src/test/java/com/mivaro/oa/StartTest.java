/*
 * Starting the app without any server shows LoginActivity, and submitting an empty password is
 * refused with the empty-field toast.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.mivaro.oa.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startOpensLoginAndAnEmptyFieldIsRefused() {
		AppDriver app = new AppDriver().start();
		assertEquals(LoginActivity.class, app.current.getClass());
		assertNotNull((EditText) app.view("editusername"));
		app.type("editusername", "10000001").type("editpassword", "").click("ok");
		// No wait is used, so the refusal must already show when the click returns, without a
		// server reply.
		assertEquals("用户名或密码不能为空", app.toast());
	}
}
