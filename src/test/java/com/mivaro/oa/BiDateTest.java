/*
 * Drives BI's date screen for a real-time report and a history report, picking dates, confirming
 * and checking either the reloaded table or the refusal. The real-time report compares today with
 * today, so every row's growth is zero. The history report first tries two ranges that end before
 * they start, then a one-day range against the same day.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;

import com.mivaro.oa.ui.activity.mobileBi.BiDataSelectedActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public class BiDateTest extends StubServerTest {
	@Test
	public void oneCompareDateOrFourPeriodDatesReloadTheTableAndAWrongOrderIsRefused() {
		AppDriver app = BiScreens.home();
		LocalDate today = LocalDate.now();

		// real-time: today against one compare date; comparing with today itself gives no growth
		BiScreens.report(app, "realtime_form_show", "实时按大区销售查询");
		// Kept so that loaded waits for an adapter other than this one, which is the reply to the
		// new dates.
		ListAdapter shown = BiScreens.table(app).getAdapter();
		app.click("dataselected_btn").until(() -> app.current instanceof BiDataSelectedActivity);
		assertEquals(View.VISIBLE, app.view("realtime_layout").getVisibility());
		assertEquals(View.GONE, app.view("history_layout").getVisibility());
		pick(app, "dataselected_btn_show", today);
		BiScreens.loaded(app.click("mobilebi_dataselected_button"), shown);
		List<Map<String, String>> rows = BiScreens.rows(app);
		for (Map<String, String> row : rows) {
			assertEquals(row.get("thisamt"), row.get("cpamt"));
			assertEquals("0.00%", row.get("increaserate"));
		}
		// Two steps back lead to BI's home, where report taps the next group's button.
		app.back().back();

		// history: a current and a compare range, each end not before its start
		BiScreens.report(app, "history_form_show", "历史按大区销售查询");
		// Row 0 is the totals row, so this is the total for the report's default range.
		String before = BiScreens.rows(app).get(0).get("thisamt");
		shown = BiScreens.table(app).getAdapter();
		app.click("dataselected_btn").until(() -> app.current instanceof BiDataSelectedActivity);
		assertEquals(View.GONE, app.view("realtime_layout").getVisibility());
		// The current range ends a day before it starts, so confirming shows the error toast.
		pick(app, "thisamt_start_btn_show", today.minusDays(2));
		pick(app, "thisamt_end_btn_show", today.minusDays(3));
		pick(app, "cpamt_start_btn_show", today.minusDays(2));
		pick(app, "cpamt_end_btn_show", today.minusDays(2));
		app.click("mobilebi_dataselected_button");
		assertEquals("时间输入有误，请核查", app.toast());
		// Now the current range is valid but the compare range ends before it starts, so the date
		// screen stays open.
		pick(app, "thisamt_end_btn_show", today.minusDays(2));
		pick(app, "cpamt_end_btn_show", today.minusDays(3));
		app.click("mobilebi_dataselected_button");
		assertTrue(app.current instanceof BiDataSelectedActivity);

		pick(app, "cpamt_end_btn_show", today.minusDays(2));
		BiScreens.loaded(app.click("mobilebi_dataselected_button"), shown);
		rows = BiScreens.rows(app);
		// one day against the same day: a day's sales, less than the default week's
		assertTrue(Double.parseDouble(rows.get(0).get("thisamt")) < Double.parseDouble(before));
		for (Map<String, String> row : rows) {
			assertEquals(row.get("thisamt"), row.get("cpamt"));
			assertEquals("0.00%", row.get("increaserate"));
		}
	}

	/** Taps the date field and sets the date in the picker it opens. */
	static void pick(AppDriver app, String field, LocalDate date) {
		// Confirms the picker with its positive button, then expects the field to show the
		// yyyy-MM-dd text that LocalDate.toString gives.
		app.click(field).set(date.toString()).dialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(date.toString(), BiScreens.text(app, field));
	}
}
