/*
 * Saves a real-time report as a favourite and checks the favourites list and the user's XML file
 * that is written on leaving. It then opens the favourites from another report and taps the saved
 * one. The reopened table must show the saved report's title, its left-column head and five rows,
 * not the report it came from.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;

import com.mivaro.oa.bean.CollectItem;
import com.mivaro.oa.ui.activity.CollectActivity;
import com.mivaro.oa.ui.activity.MobileOAApplication;
import com.mivaro.oa.ui.activity.mobileBi.BIListViewActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class BiFavouriteTest extends StubServerTest {
	@Test
	public void theFavouriteButtonSavesTheReportAndTheFavouriteReopensIt() throws Exception {
		AppDriver app = BiScreens.home();
		BiScreens.report(app, "realtime_form_show", "实时按大区销售查询");
		// Also waits until no dialog is open, so that the tap on add reaches the favourites
		// screen.
		app.click("favorite_btn").until(() -> app.current instanceof CollectActivity && AppDriver.dialogs().isEmpty());
		app.click("add").dialog(AlertDialog.BUTTON_POSITIVE);
		ListView favourites = (ListView) app.view("collect_listview");
		assertEquals("实时按大区销售查询", ((CollectItem) favourites.getAdapter().getItem(0)).getmCcollectName());

		// leaving the favourites saves them to the user's file
		app.back();
		File file = new File(MobileOAApplication.getInstance().getFilesDir(), "10000001.xml");
		// Polls until the closing tag is present, so the check below doesn't read a half-written
		// file.
		app.until(() -> file.exists() && read(file).contains("</root>"));
		assertTrue(read(file), read(file).contains("<param>1/1/实时按大区销售查询/0</param>"));
		app.back().back();

		// another report's favourite button lists it; tapping it reopens the report
		BiScreens.report(app, "history_form_show", "历史按门店销售查询");
		app.click("favorite_btn").until(() -> app.current instanceof CollectActivity && AppDriver.dialogs().isEmpty());
		app.item("collect_listview", 0);
		BiScreens.loaded(app.until(() -> app.current instanceof BIListViewActivity && app.current.getIntent().hasExtra("item")), null);
		assertEquals("实时按大区销售查询", BiScreens.text(app, "mobile_form_tittle"));
		assertEquals(5, BiScreens.rows(app).size());
		assertEquals("大区", BiScreens.text(app, "form_left_head"));
	}

	/**
	 * Reads the file as UTF-8 text, and any failure gives an empty string, so a failed read just
	 * leaves the waiting condition false.
	 */
	static String read(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
