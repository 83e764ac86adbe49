/*
 * Logs in as 10000003 and opens the news from home's grid, then checks that one back returns to
 * that same home activity and that the news activity is destroyed.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivaro.oa.ui.activity.MainActivity;
import com.mivaro.oa.ui.activity.NewsActivity;

import org.junit.Test;

public class BackTest extends StubServerTest {
	@Test
	public void backLeavesTheNewsForHome() {
		AppDriver app = new AppDriver().login("10000003", "111111");
		MainActivity home = (MainActivity) app.current;
		app.click("start_but").cell("新闻").until(() -> app.current instanceof NewsActivity);
		NewsActivity news = (NewsActivity) app.current;
		app.back();
		assertEquals(home, app.current);
		assertTrue(news.isDestroyed());
	}
}
