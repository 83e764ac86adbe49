package com.mivaro.oa;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.provider.Contacts;
import android.provider.ContactsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The app's start: runs it in Robolectric as Android's launcher would and prints each screen it opens.
 * Run it with `mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false`; -Dsteps="..." then acts
 * as a user, steps split by ';': `type ID TEXT`, `click ID`, `item ID POSITION`, `cell LABEL` (a home grid cell),
 * `ok` or `no` (a dialog's positive or negative button), `back`, `wait MILLIS`; `click ID N` taps the n-th view
 * (from 0) with that id, `tap TEXT` the view showing that text, `hold ID POSITION` long-presses a list's row. The screen is printed after each
 * step. -Dversion=V runs it as though version V of the app were installed.
 * `set VALUE` turns the date (yyyy-MM-dd) or time (HH:mm) picker of the dialog showing; an ID may also be a tag,
 * or "tag/tag" for the view tagged so inside another. Each notification the app posts is printed once;
 * `notification` taps the latest, as in the status bar.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	@SuppressWarnings("deprecation")
	public void run() {
		String version = System.getProperty("version");
		if (version != null) {
			String pkg = RuntimeEnvironment.getApplication().getPackageName();
			// Only with -Dversion: the installed package's version name is replaced, so the app
			// reads V as its own version.
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = version;
		}
		// the phone's contacts store, which Robolectric lacks: the start keeps the contacts the app adds
		ContactsStandIn contacts = new ContactsStandIn();
		ShadowContentResolver.registerProviderInternal(Contacts.AUTHORITY, contacts);
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, contacts);
		AppDriver app = new AppDriver().start();
		for (String step : System.getProperty("steps", "").split(";")) {
			// At most three words, so the text of `type` keeps its spaces.
			String[] w = step.trim().split(" ", 3);
			// An empty step is skipped, as from an unset steps property, ";;" or a trailing ';'.
			if (w[0].isEmpty()) continue;
			System.out.println(">> " + step.trim());
			switch (w[0]) {
			case "type": app.type(w[1], w.length > 2 ? w[2] : ""); break;
			case "click": if (w.length > 2) app.click(w[1], Integer.parseInt(w[2])); else app.click(w[1]); break;
			// Everything after "tap " is the text, spaces included.
			case "tap": app.tap(step.trim().substring(4)); break;
			case "hold": app.hold(w[1], Integer.parseInt(w[2])); break;
			case "item": app.item(w[1], Integer.parseInt(w[2])); break;
			case "cell": app.cell(w[1]); break;
			case "ok": app.dialog(AlertDialog.BUTTON_POSITIVE); break;
			case "no": app.dialog(AlertDialog.BUTTON_NEGATIVE); break;
			case "back": app.back(); break;
			case "wait": app.settle(Long.parseLong(w[1])); break;
			case "set": app.set(w[1]); break;
			case "notification": app.notification(); break;
			// An unknown verb stops the run.
			default: throw new IllegalArgumentException(step);
			}
			// Every step is followed by 1.5 s of settling before the screen is printed, so `wait
			// N` adds N to that.
			app.settle(1500);
			app.show();
		}
	}
}
