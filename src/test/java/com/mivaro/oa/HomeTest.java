/*
 * On the first login the guide shows until start_but is tapped, which saves the dialog flag. The
 * test then waits for the carousel to fill and for its selected picture to be cached. Opening that
 * item must start NewsInsidePageActivity with the item's NewsLink and NewsTitle as extras.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Gallery;

import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.ui.activity.NewsInsidePageActivity;

import org.junit.Test;

import java.util.Map;

public class HomeTest extends StubServerTest {
	@Test
	public void guideShowsUntilStartThenTheCarouselShowsAndOpensPictureNews() {
		AppDriver app = new AppDriver().login("10000002", "654321");
		View start = app.view("start_but");
		assertTrue(start.isShown());
		app.click(start);
		assertTrue(AppDriver.dialogs().isEmpty());
		// The default passed to readBoolean is false, so true proves the flag was saved by the
		// tap.
		assertTrue(MobileOAApplication.getInstance().readBoolean("dialog", false));

		Gallery gallery = (Gallery) app.view("news_gallery");
		app.until(() -> gallery.getAdapter() != null && gallery.getChildCount() > 0);
		@SuppressWarnings("unchecked")
		Map<String, String> shown = (Map<String, String>) gallery.getSelectedItem();
		// The test waits for the picture of the shown item to be cached before tapping it.
		app.until(() -> MobileOAApplication.getInstance().getImageCache().isCached(shown.get("PicLink")));
		app.click(gallery.getSelectedView());
		// performItemClick calls the gallery's item-click listener directly with the selected
		// position.
		gallery.performItemClick(gallery.getSelectedView(), gallery.getSelectedItemPosition(), 0);
		app.until(() -> app.current instanceof NewsInsidePageActivity);
		assertEquals(shown.get("NewsLink"), app.current.getIntent().getStringExtra("NewsLink"));
		assertEquals(shown.get("NewsTitle"), app.current.getIntent().getStringExtra("NewsTitle"));
	}
}
