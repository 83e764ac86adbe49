/*
 * Checks BI's report groups and one report. The history and B2C buttons must list the expected
 * report names. The real-time area report must show a totals row above four ranked areas whose
 * figures add up to it. Its help button must open the help screen.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mivaro.oa.ui.activity.mobileBi.BIHelpActivti;
import com.mivaro.oa.ui.activity.mobileBi.RhbBIActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class BiReportsTest extends StubServerTest {
	@Test
	public void groupsListTheirReportsAndAReportShowsTotalsAndRankedRowsThenHelp() {
		AppDriver app = BiScreens.home();
		// 10000001 may see reports of all three types, so each group's button shows
		for (String group : new String[] { "realtime_form_show", "history_form_show", "b2c_form_show" })
			assertEquals(View.VISIBLE, app.view(group).getVisibility());
		app.click("history_form_show").until(() -> app.current instanceof RhbBIActivity);
		assertEquals("历史报表", BiScreens.text(app, "rhb_bi_tittle"));
		List<String> history = BiScreens.reports(app);
		assertEquals(11, history.size());
		assertTrue(history.toString(), history.stream().allMatch(name -> name.startsWith("历史按")));
		app.back();
		app.click("b2c_form_show").until(() -> app.current instanceof RhbBIActivity);
		assertEquals("B2C报表", BiScreens.text(app, "rhb_bi_tittle"));
		assertEquals(List.of("B2C实时按公司销售查询", "B2C实时按部门销售查询", "B2C历史按公司销售查询", "B2C历史按部门销售查询"), BiScreens.reports(app));
		app.back();

		BiScreens.report(app, "realtime_form_show", "实时按大区销售查询");
		assertEquals("实时按大区销售查询", BiScreens.text(app, "mobile_form_tittle"));
		assertEquals("大区", BiScreens.text(app, "form_left_head"));
		List<Map<String, String>> rows = BiScreens.rows(app);
		// the totals, then the four areas ranked by the current amount; all on one page, so no "load more"
		assertEquals(5, rows.size());
		assertEquals("总计", rows.get(0).get("form_left"));
		assertEquals("-", rows.get(0).get("rank"));
		// The column leaves out the totals row, so amounts.get(i - 1) holds row i's amount.
		List<Double> amounts = BiScreens.column(rows, "thisamt");
		for (int i = 1; i < rows.size(); i++) {
			assertEquals(String.valueOf(i), rows.get(i).get("rank"));
			// From row 2 on, each area's amount must not exceed the one ranked above it; row 1 has
			// nothing above it to compare.
			if (i > 1) assertTrue(amounts.get(i - 2) >= amounts.get(i - 1));
		}
		assertEquals(Double.parseDouble(rows.get(0).get("thisamt")), BiScreens.sum(amounts), 0.001);
		assertEquals(Double.parseDouble(rows.get(0).get("cpamt")), BiScreens.sum(BiScreens.column(rows, "cpamt")), 0.001);
		// Shares such as 25.00% are parsed without the sign, and rounding each one to two places
		// can move their sum slightly off 100, hence the 0.05 tolerance.
		assertEquals(100, BiScreens.sum(BiScreens.column(rows, "salerate")), 0.05);
		assertEquals("100.00%", rows.get(0).get("salerate"));

		// The help screen is reached from the report's own button and must contain the report
		// description heading.
		app.click("help_btn").until(() -> app.current instanceof BIHelpActivti);
		assertTrue(app.screen(), app.screen().contains("报表说明"));
	}
}
