package com.mivaro.oa;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.oa.ui.activity.MainActivity;
import com.mivaro.oa.ui.activity.mobileBi.BIListViewActivity;
import com.mivaro.oa.ui.activity.mobileBi.MobileBIActivity;
import com.mivaro.oa.ui.activity.mobileBi.RhbBIActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Drives the BI screens for the BI tests: from the app's start to a report's table, and what the table shows. */
final class BiScreens {
	/** The columns of a table row, by the id of their view less "_item". */
	static final String[] COLUMNS = { "form_left", "form_left_two", "rank", "thisamt", "allamt", "thisrate", "cpamt", "increaserate",
			"ddgnsincreaserate", "salecnt", "avgprice", "salerate", "discountrate" };

	/** Logs in as 10000001, who has BI (binding the phone, as the login asks), and opens BI's home. */
	static AppDriver home() {
		AppDriver app = new AppDriver().start();
		// 10000001 is the user with BI rights.
		app.type("editusername", "10000001").type("editpassword", "123456").click("ok");
		// The login first asks to bind the device, and home opens only after that alert is
		// confirmed.
		app.until(() -> AppDriver.alert() != null).dialog(AlertDialog.BUTTON_POSITIVE).until(() -> app.current instanceof MainActivity);
		app.click("start_but").cell("移动BI");
		// The group buttons show only once the user's report rights have loaded, so their
		// visibility is what is waited for.
		return app.until(() -> app.current instanceof MobileBIActivity && app.view("realtime_form_show").getVisibility() == View.VISIBLE);
	}

	/** Opens the report of that name from the group's button on BI's home, and waits for its table. */
	static AppDriver report(AppDriver app, String group, String name) {
		app.click(group).until(() -> app.current instanceof RhbBIActivity);
		// A name's place in reports() is its position in the list, which item() taps.
		int i = reports(app).indexOf(name);
		if (i < 0) throw new AssertionError(name + " not in " + reports(app));
		// With no earlier adapter, any table reply counts as loaded.
		return loaded(app.item("realtime_list", i), null);
	}

	/** The report names the group's list shows. */
	static List<String> reports(AppDriver app) {
		ListView list = (ListView) app.view("realtime_list");
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
		return names;
	}

	static ListView table(AppDriver app) {
		return (ListView) app.current.findViewById(android.R.id.list);
	}

	/** Waits until the current screen is a report's table with a reply other than the one it showed before. */
	static AppDriver loaded(AppDriver app, ListAdapter before) {
		// The table must have a reply, a different one from before, and no progress dialog still
		// open.
		return app.until(() -> app.current instanceof BIListViewActivity && table(app).getAdapter() != null
				&& table(app).getAdapter() != before && AppDriver.dialogs().isEmpty());
	}

	/** Does the action and waits for the table's new reply. */
	static AppDriver reload(AppDriver app, Runnable action) {
		ListAdapter before = table(app).getAdapter();
		action.run();
		return loaded(app, before);
	}

	/** Taps the table's last row, "load more", and waits for the rows it appends. */
	static AppDriver more(AppDriver app) {
		ListView list = table(app);
		// Requires the last row to be the load-more row.
		int count = list.getAdapter().getCount(), last = count - 1;
		list.performItemClick(list.getAdapter().getView(last, null, list), last, last);
		// Waits for any change of count: the last page drops the load-more row, so 32 rows become
		// 33 and not 63.
		return app.until(() -> list.getAdapter().getCount() != count && AppDriver.dialogs().isEmpty());
	}

	static String text(AppDriver app, String idName) {
		return ((TextView) app.view(idName)).getText().toString();
	}

	/** The table's rows as the screen shows them (the totals first): the text of each shown column; "more" for the load-more row. */
	static List<Map<String, String>> rows(AppDriver app) {
		ListView list = table(app);
		List<Map<String, String>> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			Map<String, String> cells = new LinkedHashMap<>();
			// The load-more row is told apart by its "loadMore" tag.
			if ("loadMore".equals(row.getTag())) cells.put("more", ((TextView) row.findViewById(app.id("list_loadmore"))).getText().toString());
			else for (String c : COLUMNS) {
				// The form_left ids are used as they are; every other column's view id ends in
				// "_item".
				View v = row.findViewById(app.id(c.startsWith("form") ? c : c + "_item"));
				// Hidden columns are left out of the row's map, so get() gives null for them.
				if (v.getVisibility() == View.VISIBLE) cells.put(c, ((TextView) v).getText().toString());
			}
			rows.add(cells);
		}
		return rows;
	}

	/** A column of the detail rows (no totals, no load-more row) as numbers. */
	static List<Double> column(List<Map<String, String>> rows, String column) {
		List<Double> values = new ArrayList<>();
		// Skips the totals, so rows must hold at least that row.
		for (Map<String, String> r : rows.subList(1, rows.size()))
			if (!r.containsKey("more")) values.add(Double.parseDouble(r.get(column).replace("%", "")));
		return values;
	}

	static double sum(List<Double> values) {
		return values.stream().mapToDouble(Double::doubleValue).sum();
	}

	/** Whether the header's view with this tag (a column's "<col>_up" / "<col>_down" arrow) shows. */
	static boolean shown(AppDriver app, String tag) {
		// A tag that no header view has gives a NullPointerException.
		return ((ViewGroup) app.view("mobilebi_head_layout")).findViewWithTag(tag).getVisibility() == View.VISIBLE;
	}
}
