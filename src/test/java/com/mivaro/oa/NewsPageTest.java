/*
 * Follows news into the page view. A carousel picture and a list item each open
 * NewsInsidePageActivity, whose content is fetched again from the WebView's last URL and checked
 * for the expected title. The item's attachment link is then passed to the WebView's download
 * listener, which must lead to a viewer intent for a local file. Leaving the page must finish it
 * and delete that file.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ListView;

import com.mivaro.oa.ui.activity.NewsActivity;
import com.mivaro.oa.ui.activity.NewsInsidePageActivity;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsPageTest extends StubServerTest {
	static String page(AppDriver app) throws Exception {
		WebView web = (WebView) app.view("webview");
		// Fetches the page text itself from the URL the WebView was last told to load, decodes it
		// as UTF-8 and closes the stream through try-with-resources.
		try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void aPictureAndAnItemOpenInThePageViewWhoseAttachmentOpensInAViewerAndIsDeletedOnLeaving() throws Exception {
		AppDriver app = new AppDriver().login("10000003", "111111");
		app.click("start_but").cell("新闻").until(() -> app.current instanceof NewsActivity);
		NewsActivity news = (NewsActivity) app.current;
		ListView list = (ListView) app.view("news_listview");
		// Waiting for the more row means the first page, and with it the carousel, has loaded
		// before the carousel is read.
		app.until(() -> NewsListTest.count(list, "more") == 1);

		// a picture of the carousel
		Gallery pictures = (Gallery) app.view("news_gallery01");
		Map<?, ?> picture = (Map<?, ?>) pictures.getSelectedItem();
		// Clicks the carousel's selected item, whose map was taken just before so its title can be
		// compared.
		pictures.performItemClick(pictures.getSelectedView(), pictures.getSelectedItemPosition(), 0);
		app.until(() -> app.current instanceof NewsInsidePageActivity);
		assertTrue(page(app).contains((String) picture.get("NewsTitle")));
		app.back();
		// Back from the page view must return to the very same NewsActivity instance.
		assertEquals(news, app.current);

		// the fifth news item carries the quarter's report
		app.item("news_listview", 5).until(() -> app.current instanceof NewsInsidePageActivity);
		String page = page(app);
		assertTrue(page, page.contains("2014年第二季度经营分析报告发布"));
		// The first href found in the page is taken as the attachment's URL.
		Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
		assertTrue(page, link.find());
		WebView web = (WebView) app.view("webview");
		// Calls the download listener directly as the WebView would, with a Word MIME type and a
		// content length of 0.
		shadowOf(web).getDownloadListener().onDownloadStart(link.group(1), "Mozilla", "attachment", "application/msword", 0);
		app.until(() -> app.otherApp != null);
		assertEquals(Intent.ACTION_VIEW, app.otherApp.getAction());
		assertEquals("application/msword", app.otherApp.getType());
		// The viewer intent's data URI names the downloaded local copy, and its path gives the
		// file to check.
		File file = new File(app.otherApp.getData().getPath());
		assertEquals("report-2014Q2.doc", file.getName());
		assertTrue(file.exists());

		NewsInsidePageActivity pageView = (NewsInsidePageActivity) app.current;
		app.back();
		// Back must finish the page activity, and the file downloaded while it was open must be
		// gone afterwards.
		assertTrue(pageView.isFinishing());
		assertEquals(news, app.current);
		assertFalse(file.exists());
	}
}
