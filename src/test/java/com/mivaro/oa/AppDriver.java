package com.mivaro.oa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.mivaro.oa.ui.activity.LoadActivity;
import com.mivaro.oa.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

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
	/** What drives each opened activity through its life. */
	private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
	/** The request code each activity was started for a result with, -1 for none. */
	private final Map<Activity, Integer> requestCodes = new HashMap<>();
	private final Map<Activity, Activity> askers = new HashMap<>();
	/** The last intent the app sent to another app (a viewer, the installer, settings). */
	public Intent otherApp;
	/** The toast printed last. */
	private Toast shownToast;
	/** The notifications printed so far. */
	private final Set<Notification> shownNotifications = new HashSet<>();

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
		// as on a device, starting an activity of another app that isn't installed fails
		ShadowInstrumentation.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
			@Override
			public Instrumentation.ActivityResult onStartActivity(Intent intent) {
				if (missing(intent)) throw new ActivityNotFoundException(intent.toString());
				return null;
			}
		});
		open(Robolectric.buildActivity(LoadActivity.class));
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
		// a tab's activity that finishes finishes its group too (Activity.finish goes through finishFromChild)
		if (current instanceof ActivityGroup && ((ActivityGroup) current).getCurrentActivity() != null
				&& ((ActivityGroup) current).getCurrentActivity().isFinishing() && !current.isFinishing())
			current.finish();
		// the system destroys an activity that has finished once it is off the screen
		for (Activity a : new ArrayList<>(opened))
			if (a.isFinishing() && a != current) destroy(a);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null) {
			// back to the screen below one that has finished, as the system does
			while (current.isFinishing() && opened.size() > 1 && !opened.get(opened.size() - 2).isFinishing()) {
				Activity done = current;
				destroy(done);
				current = opened.get(opened.size() - 1);
				// one started for a result hands it to the screen below, as the system does
				if (requestCodes.getOrDefault(done, -1) >= 0)
					shadowOf(askers.remove(done)).callOnActivityResult(requestCodes.remove(done), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
				show();
			}
			return false;
		}
		if (missing(next)) return true; // refused by the monitor above
		if (next.getComponent() == null || !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
			otherApp = next;
			say("[other app] " + next);
			return true;
		}
		int requestCode = -1;
		// a tab's activity asks through its group, and its answer goes back to it
		Activity asker = current instanceof ActivityGroup && ((ActivityGroup) current).getCurrentActivity() != null ? ((ActivityGroup) current).getCurrentActivity() : current;
		for (ShadowActivity.IntentForResult r; (r = shadowOf(asker).getNextStartedActivityForResult()) != null; )
			if (r.intent == next) {
				requestCode = r.requestCode;
				break;
			}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			// FLAG_ACTIVITY_CLEAR_TOP: the running instance of that class and all above it finish
			if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)
				for (int i = 0; i < opened.size(); i++)
					if (opened.get(i).getClass() == cls) {
						while (opened.size() > i) {
							opened.get(opened.size() - 1).finish();
							destroy(opened.get(opened.size() - 1));
						}
						break;
					}
			open(Robolectric.buildActivity(cls, next));
			requestCodes.put(current, requestCode);
			askers.put(current, asker);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		return true;
	}

	private void open(ActivityController<? extends Activity> controller) {
		opened.add(current = passing(() -> controller.setup().get()));
		controllers.put(current, controller);
		show();
	}

	private void destroy(Activity a) {
		opened.remove(a);
		passing(() -> controllers.remove(a).pause().stop().destroy());
	}

	/**
	 * Runs a step of an activity's life (which runs what the main looper has due) while the clock moves on,
	 * as on a device, so that a gallery's fling that its timer posts meanwhile ends instead of running forever.
	 */
	private static <T> T passing(Supplier<T> step) {
		Thread clock = new Thread(() -> {
			try {
				while (true) {
					Thread.sleep(1);
					ShadowSystemClock.advanceBy(Duration.ofMillis(1));
				}
			} catch (InterruptedException e) {
			}
		});
		clock.setDaemon(true);
		clock.start();
		try {
			return step.get();
		} finally {
			clock.interrupt();
		}
	}

	/** An explicit start of an activity that no installed app has. */
	static boolean missing(Intent intent) {
		try {
			if (intent.getComponent() != null)
				RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
			return false;
		} catch (PackageManager.NameNotFoundException e) {
			return true;
		}
	}

	/** Idles the main looper until the condition holds or the time is up; true when it held. */
	public boolean await(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			pump();
			notifications();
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
		if (idName.contains("/") || id(idName) == 0) return tagged(idName);
		int id = id(idName);
		for (Dialog dialog : dialogs()) {
			View v = dialog.findViewById(id);
			if (v != null) return v;
		}
		for (View window : windows()) {
			View v = window.findViewById(id);
			if (v != null) return v;
		}
		// a screen made of activities (tabs): the one shown holds its own views
		if (current instanceof ActivityGroup && ((ActivityGroup) current).getCurrentActivity() != null) {
			View v = ((ActivityGroup) current).getCurrentActivity().findViewById(id);
			if (v != null) return v;
		}
		return current.findViewById(id);
	}

	/** The windows showing that are neither a screen nor a dialog: pop-ups and overlays. */
	public static List<View> windows() {
		List<View> shown = new ArrayList<>();
		ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
		for (View v : wm.getViews())
			if (!v.getClass().getSimpleName().equals("DecorView") && v.isShown()) shown.add(v);
		return shown;
	}

	/** The views with this id (any, for null) on the screen's pop-ups, dialogs and the screen, in this order. */
	public List<View> views(String idName) {
		List<View> found = new ArrayList<>();
		int id = idName == null ? 0 : id(idName);
		for (View window : windows()) find(window, id, found);
		for (Dialog dialog : dialogs()) find(dialog.getWindow().getDecorView(), id, found);
		find(current.getWindow().getDecorView(), id, found);
		return found;
	}

	private static void find(View v, int id, List<View> found) {
		if ((id == 0 || v.getId() == id) && v.isShown()) found.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), id, found);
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
		view(idName).requestFocus(); // the user taps the field first
		((TextView) view(idName)).setText(text);
		return this;
	}

	public AppDriver click(String idName) {
		return click(view(idName));
	}

	/** Taps the n-th view (from 0) with this id, e.g. a button of a list's n-th row. */
	public AppDriver click(String idName, int n) {
		return click(views(idName).get(n));
	}

	/** Taps the view that shows this text, or the row holding it when only the row takes taps. */
	public AppDriver tap(String text) {
		for (View v : views(null))
			if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
				while (!v.isClickable() && v.getParent() instanceof ViewGroup && ((View) v.getParent()).isClickable()) v = (View) v.getParent();
				return click(v);
			}
		throw new AssertionError("no " + text + " on screen:\n" + screen());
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
		if (list instanceof Spinner) // a spinner's entry is picked from its drop-down
			((Spinner) list).setSelection(position, false);
		else list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
		pump();
		return this;
	}

	/** Long-presses a list's row. */
	public AppDriver hold(String idName, int position) {
		AdapterView<?> list = (AdapterView<?>) view(idName);
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
		pump();
		return this;
	}

	/** The row as the list shows it, or as its adapter makes it when it is off the screen. */
	private static View row(AdapterView<?> list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		return row != null ? row : list.getAdapter().getView(position, null, list);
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
		for (View window : windows()) {
			b.append("-- pop-up\n");
			texts(window, b);
		}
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
		if (v instanceof CompoundButton) b.append(((CompoundButton) v).isChecked() ? "  [x]\n" : "  [ ]\n");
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

	/** Prints each notification once, when the app posts or changes it, as the status bar shows it. */
	private void notifications() {
		for (StatusBarNotification s : notificationManager().getActiveNotifications())
			if (shownNotifications.add(s.getNotification()))
				say("-- notification: " + s.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
						+ s.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	private static NotificationManager notificationManager() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Taps the latest notification in the status bar: sends its content intent, and clears it when it asks to be. */
	public AppDriver notification() {
		StatusBarNotification latest = null;
		for (StatusBarNotification s : notificationManager().getActiveNotifications())
			if (latest == null || s.getPostTime() >= latest.getPostTime()) latest = s;
		if (latest == null) throw new AssertionError("no notification on screen:\n" + screen());
		try {
			latest.getNotification().contentIntent.send();
		} catch (PendingIntent.CanceledException e) {
			throw new IllegalStateException(e);
		}
		if ((latest.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0)
			notificationManager().cancel(latest.getTag(), latest.getId());
		pump();
		return this;
	}

	/** Prints the screen; a toast is printed once, on the screen where it appeared. */
	public void show() {
		System.out.print(screen());
		shownToast = ShadowToast.getLatestToast();
	}

	/**
	 * The view with this tag (the screens find most of their fields by tag), on the dialog on top or else the
	 * screen; "a/b" is the view tagged b inside the one tagged or named a (a row among rows alike).
	 */
	View tagged(String path) {
		View in = null;
		for (String name : path.split("/")) {
			View found = null;
			List<View> roots = new ArrayList<>();
			if (in != null) roots.add(in);
			else {
				for (Dialog d : dialogs()) roots.add(d.getWindow().getDecorView());
				// the shown tab's activity: a lookup from the screen doesn't enter its window
				if (current instanceof ActivityGroup && ((ActivityGroup) current).getCurrentActivity() != null)
					roots.add(((ActivityGroup) current).getCurrentActivity().getWindow().getDecorView());
				roots.add(current.getWindow().getDecorView());
				if (current instanceof ActivityGroup && ((ActivityGroup) current).getCurrentActivity() != null)
					roots.add(((ActivityGroup) current).getCurrentActivity().getWindow().getDecorView());
			}
			for (View root : roots)
				if (found == null) found = id(name) != 0 ? root.findViewById(id(name)) : root.findViewWithTag(name);
			if ((in = found) == null) throw new AssertionError("no view " + path + " on screen:\n" + screen());
		}
		return in;
	}

	/** Turns the date (yyyy-MM-dd) or time (HH:mm) picker of the dialog on top to this value, a DatePickerDialog's too. */
	public AppDriver set(String value) {
		for (Dialog d : dialogs()) {
			View picker = d instanceof DatePickerDialog ? ((DatePickerDialog) d).getDatePicker() : d.findViewById(id(value.contains("-") ? "move_approval_datapick_view" : "move_approval_timepick_view"));
			String[] v = value.split("[-:]");
			if (picker instanceof DatePicker) ((DatePicker) picker).updateDate(Integer.parseInt(v[0]), Integer.parseInt(v[1]) - 1, Integer.parseInt(v[2]));
			else if (picker instanceof TimePicker) {
				((TimePicker) picker).setHour(Integer.parseInt(v[0]));
				((TimePicker) picker).setMinute(Integer.parseInt(v[1]));
			} else continue;
			pump();
			return this;
		}
		throw new AssertionError("no picker for " + value + " on screen:\n" + screen());
	}

	private void say(String s) {
		System.out.println(s);
	}
}
