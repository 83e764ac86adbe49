package com.mivaro.oa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.oa.ui.activity.LoadActivity;
import com.mivaro.oa.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app in Robolectric as a user would: starts it as the launcher does, follows the activities it
 * starts, types, clicks and reads what each screen shows. Used by the start (AppStart) and by the tests.
 */
public class AppDriver {
	public static final int PORT = 18080;
	private static Process server;

	public Activity current;
	/** The activities opened so far, the current one last. */
	private final List<Activity> opened = new ArrayList<>();
	/** The last intent the app sent to another app (a viewer, the installer, settings). */
	public Intent otherApp;
	/** The toast printed last. */
	private Toast shownToast;

	/** Starts the stub OA server with the README's command, once per run, unless one already listens. */
	public static synchronized void startServer() throws Exception {
		if (server != null || listening()) return;
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		server = new ProcessBuilder(java, "stubs/OaServer.java", String.valueOf(PORT)).inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			server.destroy();
			try {
				server.waitFor();
			} catch (InterruptedException e) {
			}
		}));
		for (int i = 0; i < 600 && !listening(); i++) Thread.sleep(100);
	}

	static boolean listening() {
		try (Socket s = new Socket("127.0.0.1", PORT)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** The phone's device id (IMEI): the stub's user 10000002 is bound to it. */
	public static final String IMEI = "352000000000002";

	/** The launcher's start: LoadActivity, then whatever it opens. */
	public AppDriver start() {
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
		opened.add(current = Robolectric.buildActivity(LoadActivity.class).setup().get());
		show();
		await(() -> follow(), 10000);
		return this;
	}

	/** Logs in from the app's start, answering the bind question when the server asks it. */
	public AppDriver login(String user, String password) {
		start().type("editusername", user).type("editpassword", password).click("ok");
		return until(() -> current instanceof MainActivity);
	}

	/** Follows the app until the condition holds, failing when it doesn't within 20 seconds. */
	public AppDriver until(BooleanSupplier condition) {
		if (!await(() -> {
			while (follow()) ;
			return condition.getAsBoolean();
		}, 20000)) throw new AssertionError("timed out on screen:\n" + screen());
		return this;
	}

	/** What the stub server holds now (its state page). */
	public static String serverState() throws Exception {
		try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:" + PORT + "/oa/stub/state").openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	/** Opens the activity that the app started last, if any; true when one was opened. */
	public boolean follow() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null) {
			// back to the screen below one that has finished, as the system does
			while (current.isFinishing() && opened.size() > 1 && !opened.get(opened.size() - 2).isFinishing()) {
				opened.remove(opened.size() - 1);
				current = opened.get(opened.size() - 1);
				show();
			}
			return false;
		}
		if (next.getComponent() == null || !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
			otherApp = next;
			say("[other app] " + next);
			return true;
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			// FLAG_ACTIVITY_CLEAR_TOP: the running instance of that class and all above it finish
			if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)
				for (int i = 0; i < opened.size(); i++)
					if (opened.get(i).getClass() == cls) {
						while (opened.size() > i) opened.remove(opened.size() - 1).finish();
						break;
					}
			// the clock moves on while the activity starts, as on a device, so that an animation under way
			// (the home carousel's fling, started from a timer's thread) ends instead of posting itself forever
			Thread clock = new Thread(() -> {
				while (!Thread.interrupted()) {
					ShadowSystemClock.advanceBy(Duration.ofMillis(1));
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						return;
					}
				}
			});
			clock.start();
			try {
				opened.add(current = Robolectric.buildActivity(cls, next).setup().get());
			} finally {
				clock.interrupt();
			}
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		show();
		return true;
	}

	/** Idles the main looper until the condition holds or the time is up; true when it held. */
	public boolean await(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			pump();
			if (condition.getAsBoolean()) return true;
			if (System.currentTimeMillis() > end) return false;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/**
	 * Runs what the main looper has due, letting the clock move on a millisecond a task, so that an animation
	 * that posts itself until its time is up (a Gallery's fling) ends as it does on a device.
	 */
	public static void pump() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int i = 0; i < 20000 && !looper.isIdle(); i++) {
			looper.runOneTask();
			ShadowSystemClock.advanceBy(Duration.ofMillis(1));
		}
	}

	/** Lets replies arrive for a while, opening each activity the app starts meanwhile. */
	public AppDriver settle(long millis) {
		await(() -> {
			while (follow()) ;
			return false;
		}, millis);
		return this;
	}

	public View view(String idName) {
		int id = id(idName);
		for (Dialog dialog : dialogs()) {
			View v = dialog.findViewById(id);
			if (v != null) return v;
		}
		return current.findViewById(id);
	}

	/** The dialogs showing now, the latest first. */
	public static List<Dialog> dialogs() {
		List<Dialog> shown = new ArrayList<>();
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing()) shown.add(0, d);
		return shown;
	}

	/** The message of the latest alert showing, or null. */
	public static String alert() {
		for (Dialog d : dialogs())
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && shadowOf((AlertDialog) d).getMessage() != null)
				return shadowOf((AlertDialog) d).getMessage().toString();
		return null;
	}

	public AppDriver type(String idName, String text) {
		((TextView) view(idName)).setText(text);
		return this;
	}

	public AppDriver click(String idName) {
		return click(view(idName));
	}

	/** Taps the home grid's cell that carries this label. */
	public AppDriver cell(String label) {
		GridView grid = (GridView) view("gridview");
		for (int i = 0; i < grid.getChildCount(); i++) {
			View cell = grid.getChildAt(i);
			if (label.equals(((TextView) cell.findViewById(id("image_text"))).getText().toString()))
				return click(cell.findViewById(id("imageview")));
		}
		throw new AssertionError("no cell " + label + " on screen:\n" + screen());
	}

	int id(String idName) {
		return current.getResources().getIdentifier(idName, "id", current.getPackageName());
	}

	public AppDriver click(View v) {
		// Robolectric's getCurrentFocus answers only what a test has set: give it the window's focused view, as Android does
		shadowOf(current).setCurrentFocus(current.getWindow().getDecorView().findFocus());
		v.performClick();
		pump();
		return this;
	}

	public AppDriver item(String idName, int position) {
		AdapterView<?> list = (AdapterView<?>) view(idName);
		if (list instanceof AbsSpinner) // a spinner's entry is picked from its drop-down
			((AbsSpinner) list).setSelection(position, false);
		else list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		pump();
		return this;
	}

	/** Presses a button of the latest alert that has it: AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE. */
	public AppDriver dialog(int which) {
		for (Dialog d : dialogs()) {
			View button = d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : null;
			if (button != null && button.getVisibility() == View.VISIBLE) {
				button.performClick();
				pump();
				return this;
			}
		}
		throw new AssertionError("no dialog button " + which + " on screen:\n" + screen());
	}

	/** Presses Back as the system does: the key-down, then the key-up, through the activity's dispatch. */
	public AppDriver back() {
		current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		pump();
		follow();
		return this;
	}

	public String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The visible text of the current screen, and of the dialog on top of it. */
	public String screen() {
		StringBuilder b = new StringBuilder("== " + current.getClass().getSimpleName() + "\n");
		texts(current.getWindow().getDecorView(), b);
		for (Dialog dialog : dialogs()) {
			b.append("-- dialog");
			if (dialog instanceof AlertDialog) {
				CharSequence title = shadowOf((AlertDialog) dialog).getTitle();
				if (title != null && title.length() > 0) b.append(" [").append(title).append("]");
			}
			b.append("\n");
			texts(dialog.getWindow().getDecorView(), b);
		}
		if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != shownToast)
			b.append("-- toast: ").append(toast()).append("\n");
		return b.toString();
	}

	private static void texts(View v, StringBuilder b) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof WebView) b.append("  [page] ").append(shadowOf((WebView) v).getLastLoadedUrl()).append("\n");
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
			if (s != null && s.length() > 0) b.append("  ").append(s.toString().replace('\n', ' ')).append("\n");
		}
		if (v instanceof ViewGroup && !(v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() == null)) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), b);
		}
	}

	/** Prints the screen; a toast is printed once, on the screen where it appeared. */
	public void show() {
		System.out.print(screen());
		shownToast = ShadowToast.getLatestToast();
	}

	private void say(String s) {
		System.out.println(s);
	}
}
