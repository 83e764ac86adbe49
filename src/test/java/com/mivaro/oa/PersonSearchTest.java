/*
 * Searches people by each of the six spinner fields and checks the result rows. rows renders the
 * list as "n.name department" lines, open logs in and enters search from the home grid, and search
 * selects a field, types, presses search and polls until the rows match. Other tests reuse these
 * three helpers.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertEquals;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.oa.ui.activity.personInfoSearch.PISearchHome;

import org.junit.Test;

public class PersonSearchTest extends StubServerTest {
	/** The rows the result list shows: "n.name department" each. */
	static String rows(AppDriver app) {
		ListView list = (ListView) app.view("search_listview");
		StringBuilder b = new StringBuilder();
		// The adapter check sits in the loop condition, so a list that has no adapter yet yields
		// an empty string.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// Each row view is built afresh from the adapter, so its two TextViews can be read by
			// id.
			View row = list.getAdapter().getView(i, null, list);
			b.append(((TextView) row.findViewById(app.id("person_text_name"))).getText()).append(' ')
					.append(((TextView) row.findViewById(app.id("person_text_value"))).getText()).append('\n');
		}
		return b.toString();
	}

	/** Logs in as the user who has person search and opens it from the home grid. */
	static AppDriver open() {
		AppDriver app = new AppDriver().login("10000003", "111111");
		return app.click("start_but").cell("人员查询").until(() -> app.current instanceof PISearchHome);
	}

	/** Picks the field, types the text and searches, waiting for these rows. */
	static void search(AppDriver app, int field, String text, String rows) {
		// Waits until the rows equal the expected text exactly, so a list left over from the
		// previous search cannot pass.
		app.item("spinner", field).type("pi_info_edit", text).click("pi_search_btn").until(() -> rows.equals(rows(app)));
	}

	@Test
	public void eachFieldFindsThePeopleWhoseValueHoldsTheText() {
		AppDriver app = open();
		EditText edit = (EditText) app.view("pi_info_edit");
		search(app, 0, "zhangwei", "1.张伟 华东区销售部\n2.张伟东 总部信息部\n");
		// Free-text fields keep a plain text keyboard.
		assertEquals(InputType.TYPE_CLASS_TEXT, edit.getInputType());
		search(app, 1, "张伟东", "1.张伟东 总部信息部\n");
		search(app, 2, "10000003", "1.王强 华东区信息部\n");
		// After the employee-number search (field 2) the input is numeric.
		assertEquals(InputType.TYPE_CLASS_NUMBER, edit.getInputType());
		search(app, 3, "13900000005", "1.刘洋 总部财务部\n");
		search(app, 4, "50000002", "1.李娜 总部人力资源部\n");
		search(app, 5, "信息部", "1.王强 华东区信息部\n2.张伟东 总部信息部\n");
		// The explanation text must stay hidden after these searches that find people.
		assertEquals(View.GONE, app.view("pi_explain_text").getVisibility());
	}
}
