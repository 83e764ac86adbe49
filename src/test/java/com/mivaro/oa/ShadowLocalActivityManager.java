package com.mivaro.oa;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The host's part of an ActivityGroup (TabActivity's tabs that show an activity): LocalActivityManager launches
 * through ActivityThread, which Robolectric does not run, so this starts a tab's activity as the system does.
 * It resolves the intent (an implicit one through the manifest's intent-filters), creates the activity with the
 * group as its parent (so that its finish() finishes the group), pauses the tab shown before and resumes the
 * chosen one, and passes the group's own pause, resume and destroy on to them. Registered in robolectric.properties,
 * with the three below.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
	@RealObject
	private LocalActivityManager real;
	/**
	 * These are the tabs' controllers in start order, keyed by tab id. They are kept until the
	 * group is destroyed.
	 */
	private final Map<String, ActivityController<? extends Activity>> started = new LinkedHashMap<>();
	/**
	 * This is the id of the tab on screen. It is null before the first start and after destroy.
	 */
	private String resumed;

	@Implementation
	protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
		ActivityController<? extends Activity> tab = started.get(id);
		// The tab on screen is paused before the chosen one is resumed, in the order the system
		// uses.
		if (resumed != null && !resumed.equals(id)) started.get(resumed).pause();
		if (tab == null) {
			// The manager's mParent is the group activity that hosts the tabs.
			Activity parent = ReflectionHelpers.getField(real, "mParent");
			ResolveInfo info = parent.getPackageManager().resolveActivity(intent, 0);
			// An intent no activity answers fails here instead of returning no window.
			if (info == null) throw new IllegalStateException("no activity for " + intent);
			tab = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent);
			tab.create();
			// mParent is set after create(), so during the tab's onCreate its parent is still
			// null.
			ReflectionHelpers.setField(Activity.class, tab.get(), "mParent", parent);
			started.put(id, tab.start().postCreate(null));
		}
		// Re-showing the tab already on screen does not resume it twice.
		if (!id.equals(resumed)) tab.resume().postResume();
		resumed = id;
		// TabHost puts this window on screen as the tab's content.
		return tab.get().getWindow();
	}

	@Implementation
	protected Activity getActivity(String id) {
		// Ids never started give null.
		return started.containsKey(id) ? started.get(id).get() : null;
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return resumed == null ? null : started.get(resumed).get();
	}

	@Implementation
	protected String getCurrentId() {
		return resumed;
	}

	@Implementation
	protected void dispatchResume() {
		if (resumed != null) started.get(resumed).resume();
	}

	@Implementation
	protected void dispatchPause(boolean finishing) {
		// The finishing flag is not used. Only the tab on screen is paused.
		if (resumed != null) started.get(resumed).pause();
	}

	@Implementation
	protected void dispatchStop() {
	}

	@Implementation
	protected void dispatchDestroy(boolean finishing) {
		// All tabs are forgotten, so a later startActivity creates each one anew.
		started.clear();
		resumed = null;
	}

	/**
	 * TabActivity, TabHost and its TabSpec run their own code (Robolectric's shadows of them keep the tabs aside,
	 * in a tab host the screen does not show, and never start a tab's activity).
	 */
	@Implements(TabActivity.class)
	public static class TabActivityShadow extends ShadowActivityGroup {
		@RealObject
		private TabActivity real;

		@Implementation
		protected Activity getCurrentActivity() {
			// The group's current activity is the tab on screen.
			return real.getLocalActivityManager().getCurrentActivity();
		}
	}

	@Implements(TabHost.class)
	public static class TabHostShadow extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class TabSpecShadow {
	}
}
