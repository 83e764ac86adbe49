/*
 * Exercises the news list against the stub server: paging ten items at a time with a trailing
 * load-more row, a pull that reloads the first page, switching area through the spinner, and
 * counting the carousel's distinct picture news. rows turns the list into newline-separated
 * titles, so each step is checked as text, and count counts one kind of row in that text. pull
 * fakes the drag gesture with raw touch events.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.mivaro.oa.ui.activity.NewsActivity;

import org.junit.Test;

import java.util.Map;

public class NewsListTest extends StubServerTest {
	/** The rows the list holds: "n . title" for each item, "more" for the load-more row. */
	static String rows(ListView list) {
		StringBuilder b = new StringBuilder();
		// Before the first load the list has no adapter, so an empty string stands for no rows.
		if (list.getAdapter() == null) return "";
		// The unwrapped adapter leaves out header and footer views, so its indexes are item
		// indexes; the cast requires the list's adapter to be a HeaderViewListAdapter.
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// Any item that is not a map is written as the load-more row.
			b.append(item instanceof Map ? ((Map<?, ?>) item).get("NewsTitle") : "more").append("\n");
		}
		return b.toString();
	}

	static int count(ListView list, String row) {
		// With limit -1 the trailing empty piece is kept, so n matches give n+1 pieces; for
		// example "a\nmore\n" split on "more\n" gives ["a\n", ""], and the count is 1.
		return rows(list).split(row + "\n", -1).length - 1;
	}

	@Test
	public void newsPagesByTenWhileMoreRemainsRefreshesOnPullAndSwitchesArea() {
		AppDriver app = new AppDriver().login("10000003", "111111");
		app.click("start_but").cell("新闻").until(() -> app.current instanceof NewsActivity);
		Spinner area = (Spinner) app.view("spinner_news");
		assertEquals("总部", area.getAdapter().getItem(0));
		assertEquals("华东区", area.getAdapter().getItem(1));
		ListView list = (ListView) app.view("news_listview");
		Gallery pictures = (Gallery) app.view("news_gallery01");

		// head office: 23 news, three of them with pictures
		app.until(() -> rows(list).startsWith("集团召开2014年年中工作会议\n") && count(list, "more") == 1);
		assertEquals(3, pictures(pictures));
		// Clicking the last list position, the more row, loads the second page: 20 news and a new
		// more row make 21 lines.
		app.item("news_listview", list.getAdapter().getCount() - 1).until(() -> count(list, "more") == 1 && rows(list).split("\n").length == 21);

		// pulling the list down reloads the first page
		pull(list);
		// After the pull only the first page remains: ten news and the more row, 11 lines.
		app.until(() -> rows(list).split("\n").length == 11);
		// Only 11 rows are read from the wrapped adapter, yet list position 11 is clicked as the
		// more row, so the list holds one view before the items and list positions run one ahead
		// of wrapped indexes.
		app.item("news_listview", 11).until(() -> rows(list).split("\n").length == 21);
		// Position 21 is the more row of the 21-line list; the third page brings the total to all
		// 23 news, and no more row follows.
		app.item("news_listview", 21).until(() -> rows(list).split("\n").length == 23);
		assertEquals(0, count(list, "more"));

		// the user's own area
		area.setSelection(1, false);
		// The second area has five news and no more row.
		app.until(() -> rows(list).split("\n").length == 5 && count(list, "more") == 0);
		assertTrue(rows(list), rows(list).contains("华东区"));
		app.until(() -> pictures(pictures) == 1);
	}

	/** How many picture news the carousel turns through (its adapter repeats them endlessly). */
	static int pictures(Gallery gallery) {
		// Ten positions are sampled. Because the adapter repeats the picture news, the number of
		// distinct titles gives how many there are, as long as there are at most ten.
		java.util.Set<Object> titles = new java.util.HashSet<>();
		for (int i = 0; i < 10; i++)
			titles.add(((Map<?, ?>) gallery.getAdapter().getItem(i)).get("NewsTitle"));
		return titles.size();
	}

	static void pull(ListView list) {
		// Every event shares t as its down time, and the event times step forward, so the list
		// sees one continuous gesture.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		// Twelve moves from y=60 to y=610 in 50-pixel steps drag the finger 600 pixels down from
		// the touch at y=10.
		for (int y = 60; y <= 610; y += 50)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 610, 0));
	}
}
