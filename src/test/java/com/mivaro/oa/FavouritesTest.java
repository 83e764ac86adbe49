package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.ViewFlipper;

import com.mivaro.oa.bean.CollectItem;
import com.mivaro.oa.ui.activity.CollectActivity;
import com.mivaro.oa.ui.activity.MainActivity;
import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.ui.activity.NewsActivity;

import org.junit.Test;

public class FavouritesTest extends StubServerTest {
	/** Opens the favourites through the current screen's tool bar. */
	static AppDriver favourites(AppDriver app) {
		// The list is filled after the screen opens, so this waits for its adapter too.
		return app.tap("工具").click("tool_collect")
				.until(() -> app.current instanceof CollectActivity && ((ListView) app.view("collect_listview")).getAdapter() != null);
	}

	/** The favourites' names as the list shows them. */
	static String names(AppDriver app) {
		ListView list = (ListView) app.view("collect_listview");
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			b.append(((CollectItem) list.getAdapter().getItem(i)).getmCcollectName()).append(";");
		return b.toString();
	}

	@Test
	public void screensAreAddedOnceRenamedSelectedAndDeletedReopenedAndKeptPerUser() {
		AppDriver app = new AppDriver().login("10000003", "111111");
		app.click("start_but").cell("公告").until(() -> app.current instanceof NewsActivity);
		// Added with the default name, the entry takes the screen's own name.
		favourites(app).click("add").dialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("通告公告首页;", names(app));
		// the same screen again, under another name, is refused
		app.back();
		// Duplicates are found by screen: another name for the notices screen is still refused,
		// and the toast names the entry already there.
		favourites(app).click("add").type("collect_name", "公告二").dialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("重复收藏:通告公告首页", app.toast());
		app.back().back().until(() -> app.current instanceof MainActivity);
		// another screen under a name already there is refused too
		favourites(app).click("add").type("collect_name", "通告公告首页").dialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("重复收藏:通告公告首页", app.toast());
		app.back();
		// With the default name the home screen is added, and it lists before the notices.
		favourites(app).click("add").dialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("移动办公首页;通告公告首页;", names(app));

		// a long press selects the row and offers renaming
		app.hold("collect_listview", 1).click("collect_rename", 1).type("collect_name", "华东公告").dialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("移动办公首页;华东公告;", names(app));
		// tapping rows selects and unselects them: only the home page goes
		app.item("collect_listview", 0).item("collect_listview", 1).click("delete");
		assertEquals("确定需要删除该收藏数据吗？", AppDriver.alert());
		app.dialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("华东公告;", names(app));

		// opened, the notices come back with the user's area they were saved with
		app.back().item("collect_listview", 0).until(() -> app.current instanceof NewsActivity);
		// Child 1 of the flipper is the notices view the favourite was saved on.
		assertEquals(1, ((ViewFlipper) app.view("viewflipper")).getDisplayedChild());
		Spinner area = (Spinner) app.view("spinner_notice");
		// The area spinner holds two entries: the saved area is at 1.
		assertEquals(2, area.getAdapter().getCount());
		assertEquals("华东区", area.getAdapter().getItem(1));
		// The stored list is kept per user and is written after the screen changes, hence the
		// wait.
		app.until(() -> MobileOAApplication.getInstance().getCollectList("10000003").size() == 1);

		// after a restart, another user has none of them, and the user finds them again
		AppDriver other = new AppDriver().login("10000002", "654321");
		assertEquals("", names(favourites(other)));
		AppDriver again = new AppDriver().login("10000003", "111111");
		assertEquals("华东公告;", names(favourites(again)));
		// all selected and deleted
		again.hold("collect_listview", 0).click("choose").click("delete").dialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("", names(again));
		// With nothing left the bottom bar is hidden.
		assertTrue(again.view("collect_bottom").getVisibility() != android.view.View.VISIBLE);
	}
}
