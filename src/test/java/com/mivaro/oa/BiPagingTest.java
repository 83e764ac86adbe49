/*
 * Checks that the store report pages its rows. The first reply holds the totals, 30 ranked stores
 * and a load-more row. Tapping that row appends the last two stores and drops the load-more row.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class BiPagingTest extends StubServerTest {
	@Test
	public void loadMoreAppendsTheNextPageUntilTheLast() {
		AppDriver app = BiScreens.home();
		BiScreens.report(app, "realtime_form_show", "实时按门店销售查询");
		// the 32 stores of stubs/data/bi.xml all sell today: a page of 30, then "load more"
		List<Map<String, String>> rows = BiScreens.rows(app);
		assertEquals(32, rows.size());
		assertEquals("加载更多...", rows.get(31).get("more"));

		rows = BiScreens.rows(BiScreens.more(app));
		assertEquals("the last page has no load-more row", 33, rows.size());
		// The column skips the totals row, so indexes 30 and 31 are stores 31 and 32, the appended
		// page.
		assertEquals(List.of(31.0, 32.0), BiScreens.column(rows, "rank").subList(30, 32));
		List<Double> amounts = BiScreens.column(rows, "thisamt");
		for (int i = 1; i < amounts.size(); i++)
			assertTrue("ranked across the pages", amounts.get(i - 1) >= amounts.get(i));
		// Leaving out the totals row, the 32 store names all differ, so no store repeats across
		// the pages.
		assertEquals(32, rows.stream().map(r -> r.get("form_left")).skip(1).collect(Collectors.toSet()).size());
		assertEquals(Double.parseDouble(rows.get(0).get("thisamt")), BiScreens.sum(amounts), 0.001);
	}
}
