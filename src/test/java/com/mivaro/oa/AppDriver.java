package com.mivaro.oa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mivaro.oa.ui.activity.LoadActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/**
 * Runs the app in Robolectric as a user would: starts it as the launcher does, follows the activities it
 * starts, types, clicks and reads what each screen shows. Used by the start (AppStart) and by the tests.
 */
public class AppDriver {
	public static final int PORT = 18080;
	private static Process server;

	public Activity current;

	/** Starts the stub OA server with the README's command, once per run, unless one already listens. */
	public static synchronized void startServer() throws Exception {
		if (server != null || listening()) return;
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		server = new ProcessBuilder(java, "stubs/OaServer.java", String.valueOf(PORT)).inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		for (int i = 0; i < 600 && !listening(); i++) Thread.sleep(100);
	}

	static boolean listening() {
		try (Socket s = new Socket("127.0.0.1", PORT)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** The launcher's start: LoadActivity, then whatever it opens. */
	public AppDriver start() {
		current = Robolectric.buildActivity(LoadActivity.class).setup().get();
		show();
		await(() -> follow(), 10000);
		return this;
	}

	/** Opens the activity that the app started last, if any; true when one was opened. */
	public boolean follow() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null) return false;
		if (next.getComponent() == null || !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
			say("[other app] " + next);
			return true;
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			current = Robolectric.buildActivity(cls, next).setup().get();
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
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return true;
			if (System.currentTimeMillis() > end) return false;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return false;
			}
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
		int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
		Dialog dialog = ShadowDialog.getLatestDialog();
		View v = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
		return v != null ? v : current.findViewById(id);
	}

	public AppDriver type(String idName, String text) {
		((TextView) view(idName)).setText(text);
		return this;
	}

	public AppDriver click(String idName) {
		view(idName).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return this;
	}

	public AppDriver item(String idName, int position) {
		AdapterView<?> list = (AdapterView<?>) view(idName);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		shadowOf(Looper.getMainLooper()).idle();
		return this;
	}

	/** Presses a button of the dialog on top: AlertDialog.BUTTON_POSITIVE or BUTTON_NEGATIVE. */
	public AppDriver dialog(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return this;
	}

	public AppDriver back() {
		if (!current.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
			current.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		return this;
	}

	public String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The visible text of the current screen, and of the dialog on top of it. */
	public String screen() {
		StringBuilder b = new StringBuilder("== " + current.getClass().getSimpleName() + "\n");
		texts(current.getWindow().getDecorView(), b);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			b.append("-- dialog");
			if (dialog instanceof AlertDialog) {
				CharSequence title = shadowOf((AlertDialog) dialog).getTitle();
				CharSequence message = shadowOf((AlertDialog) dialog).getMessage();
				if (title != null) b.append(" [").append(title).append("]");
				if (message != null) b.append(" ").append(message);
			}
			b.append("\n");
			texts(dialog.getWindow().getDecorView(), b);
		}
		if (toast() != null) b.append("-- toast: ").append(toast()).append("\n");
		return b.toString();
	}

	private static void texts(View v, StringBuilder b) {
		if (v.getVisibility() != View.VISIBLE) return;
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

	public void show() {
		System.out.print(screen());
	}

	private void say(String s) {
		System.out.println(s);
	}
}
