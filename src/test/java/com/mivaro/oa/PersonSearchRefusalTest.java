package com.mivaro.oa;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PersonSearchRefusalTest extends StubServerTest {
	static void searchFor(AppDriver app, String text, String message) {
		// The toast is reset so a repeated message from the previous search cannot satisfy the
		// wait.
		ShadowToast.reset();
		app.type("pi_info_edit", text).click("pi_search_btn").until(() -> message.equals(app.toast()));
	}

	@Test
	public void tooShortOrEmptyInputIsRefusedAndNoHitOrTwentyHitsSaySo() {
		AppDriver app = PersonSearchTest.open();
		app.item("spinner", 1);
		// a Chinese character counts two: one is too short, as are three letters
		searchFor(app, "张", "您搜索条件过于简单，请精确查询");
		searchFor(app, "abc", "您搜索条件过于简单，请精确查询");
		searchFor(app, "  ", "请输入查询条件");
		// A short pause gives a late search time to fill the list, so that the empty result holds.
		app.settle(500);
		assertEquals("", PersonSearchTest.rows(app));

		searchFor(app, "赵钱孙李", "按条件查询结果为空，请重新输入新的查询条件！");
		// the whole sales department: the rows are listed with the hint to narrow the search
		app.item("spinner", 5);
		searchFor(app, "销售部", "您搜索条件过于简单，请精确查询");
		// Twenty rows arrive along with the hint toast.
		app.until(() -> PersonSearchTest.rows(app).split("\n").length == 21);
		// no hit after hits: the list empties
		searchFor(app, "赵钱孙李", "按条件查询结果为空，请重新输入新的查询条件！");
		assertEquals("", PersonSearchTest.rows(app));
	}
}
