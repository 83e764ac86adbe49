package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivaro.oa.ui.activity.mobileBi.SecondBIListActivity;
import com.mivaro.oa.ui.activity.mobileBi.ThirdBIListAcitivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class BiDrillTest extends StubServerTest {
	@Test
	public void aRowsNameDrillsDownToTheUnitsItHolds() {
		AppDriver app = BiScreens.home();
		BiScreens.report(app, "realtime_form_show", "实时按大区销售查询");
		// Row 0 is the totals, so row 1 is the first area.
		Map<String, String> area = BiScreens.rows(app).get(1);

		// area to its companies: their totals are the area's row
		List<Map<String, String>> companies = drill(app, "公司");
		assertTrue(app.current instanceof SecondBIListActivity);
		assertEquals("实时按" + area.get("form_left") + "大区销售查询", BiScreens.text(app, "mobile_form_tittle"));
		assertSameFigures(area, companies);
		Map<String, String> company = companies.get(1);

		// company to its stores
		List<Map<String, String>> stores = drill(app, "门店");
		assertTrue(app.current instanceof ThirdBIListAcitivity);
		assertEquals("实时按" + company.get("form_left") + "销售查询", BiScreens.text(app, "mobile_form_tittle"));
		assertSameFigures(company, stores);
		// Each store's name starts with the first two characters of its company's name.
		assertTrue(stores.get(1).get("form_left"), stores.get(1).get("form_left").startsWith(company.get("form_left").substring(0, 2)));
		// Back through the stores, the companies, the area table and the group list to BI's home.
		app.back().back().back().back();

		// department to its brands
		BiScreens.report(app, "realtime_form_show", "实时按部门销售查询");
		Map<String, String> dept = BiScreens.rows(app).get(1);
		List<Map<String, String>> brands = drill(app, "品牌");
		assertEquals("实时按" + dept.get("form_left") + "品类销售查询", BiScreens.text(app, "mobile_form_tittle"));
		assertSameFigures(dept, brands);
	}

	/** Taps the first detail row's name and waits for the next level's table, whose left column has that head. */
	static List<Map<String, String>> drill(AppDriver app, String head) {
		// The drill opens a new screen; waiting for that change keeps the old table from being
		// read.
		Object before = app.current;
		// Row 1 is the first detail row under the totals.
		app.click("form_left", 1);
		BiScreens.loaded(app.until(() -> app.current != before), null);
		assertEquals(head, BiScreens.text(app, "form_left_head"));
		return BiScreens.rows(app);
	}

	/** The drilled table holds just the row's sales: its totals and the sum of its rows are the row's figures. */
	static void assertSameFigures(Map<String, String> row, List<Map<String, String>> drilled) {
		// The drilled table's totals row repeats every one of these figures from the row it came
		// from.
		for (String column : new String[] { "thisamt", "cpamt", "increaserate", "salecnt", "avgprice", "discountrate" })
			assertEquals(column, row.get(column), drilled.get(0).get(column));
		assertEquals(Double.parseDouble(row.get("thisamt")), BiScreens.sum(BiScreens.column(drilled, "thisamt")), 0.001);
		// The totals row is the whole of the drilled table, so its share is 100%.
		assertEquals("100.00%", drilled.get(0).get("salerate"));
	}
}
