package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;

public class BiSideScrollTest extends StubServerTest {
	@Test
	public void theHeaderAndTheRowsScrollSidewaysTogetherWhileTheFirstColumnStays() {
		AppDriver app = BiScreens.home();
		BiScreens.report(app, "realtime_form_show", "实时按门店销售查询");
		ListView table = BiScreens.table(app);
		View head = app.view("bi_form_head");
		// Child 1 is the first store row; its child 0 is the fixed name column.
		int nameLeft = ((ViewGroup) table.getChildAt(1)).getChildAt(0).getLeft();

		drag(app, table, 150);
		// the first few pixels only tell a sideways drag from a tap
		int x = head.getScrollX();
		// The first pixels of the drag only tell it apart from a tap, so the scroll is more than
		// 100 but at most 150.
		assertTrue(String.valueOf(x), x > 100 && x <= 150);
		assertRowsAt(table, x);
		// The name column must not move with the scroll.
		assertEquals(nameLeft, ((ViewGroup) table.getChildAt(1)).getChildAt(0).getLeft());

		// no further than the last column's right edge, and back no further than the start
		drag(app, table, 5000);
		int end = head.getScrollX();
		View last = ((ViewGroup) head).getChildAt(((ViewGroup) head).getChildCount() - 1);
		// The scroll stops where the header's last column meets the header's right edge.
		assertEquals(last.getRight() - head.getWidth(), end);
		assertRowsAt(table, end);
		drag(app, table, -80);
		int back = head.getScrollX();
		// Dragging back 80 px gives a position between 50 and 80 below the end.
		assertTrue(back + " after " + end, back < end - 50 && back >= end - 80);

		// rows appended later start where the header stands
		BiScreens.more(app);
		View appended = table.getAdapter().getView(table.getAdapter().getCount() - 1, null, table);
		// A row built after the scroll gets the header's current offset in its columns' view.
		assertEquals(back, ((ViewGroup) appended).getChildAt(1).getScrollX());
		drag(app, table, -5000);
		assertEquals(0, head.getScrollX());
		assertRowsAt(table, 0);
	}

	/** Drags a finger sideways across the table, from right to left for a positive distance. */
	static void drag(AppDriver app, ListView table, int distance) {
		long t = SystemClock.uptimeMillis();
		// Starts 10 px inside the edge the finger leaves from.
		float y = table.getHeight() / 2f, x = distance > 0 ? table.getWidth() - 10 : 10;
		table.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			table.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - distance * i / 10f, y, 0));
		table.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - distance, y, 0));
		// Runs the queued work so the scroll has settled before any assertion.
		AppDriver.pump();
	}

	/** Every row on screen has its columns (its second child) scrolled to x. */
	static void assertRowsAt(ListView table, int x) {
		// Needs at least two rows on screen, so the loop checks more than the totals.
		assertTrue(table.getChildCount() > 1);
		for (int i = 0; i < table.getChildCount(); i++)
			assertEquals(x, ((ViewGroup) table.getChildAt(i)).getChildAt(1).getScrollX());
	}
}
