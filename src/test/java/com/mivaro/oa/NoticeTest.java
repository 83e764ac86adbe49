/*
 * Opens notices from the home grid. The 公告 cell starts NewsActivity with viewId 2, so the notice
 * list shows, and the area spinner lists the user's area second. The head-office list loads eight
 * notices on a single page, and afterwards the stored noticeNum reads 0.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.Spinner;

import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.ui.activity.NewsActivity;

import org.junit.Test;

public class NoticeTest extends StubServerTest {
	@Test
	public void noticesOpenOnTheirPageWithTheHeadOfficeListFirst() {
		AppDriver app = new AppDriver().login("10000003", "111111");
		app.click("start_but").cell("公告").until(() -> app.current instanceof NewsActivity);
		// viewId tells NewsActivity which list to show; 0 is only the fallback for a missing
		// extra.
		assertEquals(2, app.current.getIntent().getIntExtra("viewId", 0));
		assertTrue(app.view("notice_listview").isShown());
		Spinner area = (Spinner) app.view("spinner_notice");
		assertEquals("华东区", area.getAdapter().getItem(1));
		ListView list = (ListView) app.view("notice_listview");
		// head office: eight notices on one page, so no "more" row
		app.until(() -> NewsListTest.rows(list).split("\n").length == 8);
		assertTrue(NewsListTest.rows(list).startsWith("关于开展年中绩效考核的通知\n"));
		assertEquals(0, NewsListTest.count(list, "more"));
		// The default of -1 keeps a missing key apart from a stored 0.
		assertEquals(0, MobileOAApplication.getInstance().readInt("noticeNum", -1));
	}
}
