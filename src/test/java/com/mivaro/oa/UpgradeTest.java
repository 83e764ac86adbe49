/*
 * Drives the app from login through an upgrade: with the installed version set to 1.0, logging in
 * brings an offer of 1.1. Accepting it downloads the package, and confirming the install starts an
 * APK intent whose file must match the served one byte for byte.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.mivaro.oa.ui.activity.MobileOAApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class UpgradeTest extends StubServerTest {
	@Test
	public void anOlderVersionIsOfferedTheNewOneDownloadedAndHandedToTheInstaller() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// Lowering the reported versionName below the offered release is what makes the version
		// check answer with an upgrade.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = "1.0";
		AppDriver app = new AppDriver().start();
		app.type("editusername", "10000002").type("editpassword", "654321").click("ok");
		app.until(() -> AppDriver.alert() != null);
		assertTrue(AppDriver.alert(), AppDriver.alert().startsWith("新版本1.1"));
		// The first positive button starts the download; the install prompt appears only once it
		// completes.
		app.dialog(AlertDialog.BUTTON_POSITIVE).until(() -> "版本下载成功，是否安装？".equals(AppDriver.alert()));
		app.dialog(AlertDialog.BUTTON_POSITIVE);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals(MobileOAApplication.getInstance().getSDCardparth() + File.separator + "MobileOA-1.1.apk", apk.getPath());
		// The saved copy must hold exactly the bytes of the data file.
		assertEquals(new String(Files.readAllBytes(Paths.get("stubs/data/files/MobileOA-1.1.apk"))), new String(Files.readAllBytes(apk.toPath())));
		assertTrue(app.current.isFinishing());
	}
}
