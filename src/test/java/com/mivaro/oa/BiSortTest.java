/*
 * Checks sorting by the compare-amount header in the store report. The first tap sorts down and
 * moves the down arrow to that column, and the second tap sorts up. Refresh then brings back the
 * rank order, with the current amount descending.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BiSortTest extends StubServerTest {
	@Test
	public void aColumnHeaderSortsDownThenUpAndRefreshReturnsToTheFirstSort() {
		AppDriver app = BiScreens.home();
		BiScreens.report(app, "realtime_form_show", "实时按门店销售查询");
		assertTrue(BiScreens.shown(app, "thisamt_down"));

		BiScreens.reload(app, () -> app.click("cpamt_item_head"));
		List<Double> down = BiScreens.column(BiScreens.rows(app), "cpamt");
		// 30 values: the first page's stores, since column drops the totals row and the load-more
		// row.
		assertEquals(30, down.size());
		assertSorted(down, true);
		assertTrue(BiScreens.shown(app, "cpamt_down"));
		assertFalse(BiScreens.shown(app, "thisamt_down"));

		BiScreens.reload(app, () -> app.click("cpamt_item_head"));
		List<Double> up = BiScreens.column(BiScreens.rows(app), "cpamt");
		assertSorted(up, false);
		assertTrue(BiScreens.shown(app, "cpamt_up"));
		assertFalse(BiScreens.shown(app, "cpamt_down"));
		// the sort runs over all 32 stores before paging: the three stores opened this year lead, none sold a year ago
		assertEquals(List.of(0.0, 0.0, 0.0), up.subList(0, 3));

		// Refresh must drop the chosen sort, not just reload the same order.
		BiScreens.reload(app, () -> app.click("refresh_btn"));
		List<Double> ranks = BiScreens.column(BiScreens.rows(app), "rank");
		assertEquals(1.0, ranks.get(0), 0);
		assertSorted(ranks, false);
		assertSorted(BiScreens.column(BiScreens.rows(app), "thisamt"), true);
	}

	/**
	 * Compares the values with a sorted copy, so equal values pass in any order; descending
	 * reverses the ascending copy.
	 */
	static void assertSorted(List<Double> values, boolean descending) {
		List<Double> sorted = new ArrayList<>(values);
		Collections.sort(sorted);
		if (descending) Collections.reverse(sorted);
		assertEquals(sorted, values);
	}
}
