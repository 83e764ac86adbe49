/*
 * Opens the second hit of a pinyin name search and checks each detail field against the stub's
 * data for that person. Tapping the mobile number opens PISearchPhone. Its call button must send
 * ACTION_CALL with a tel: URI, and its message button must send ACTION_SENDTO with an smsto: URI,
 * both for the same number.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.mivaro.oa.ui.activity.personInfoSearch.PISearchDetial;
import com.mivaro.oa.ui.activity.personInfoSearch.PISearchPhone;

import org.junit.Test;

public class PersonDetailTest extends StubServerTest {
	static String text(AppDriver app, String id) {
		// Finds the view by its resource id name, casts it to TextView and returns its current
		// text.
		return ((TextView) app.view(id)).getText().toString();
	}

	@Test
	public void aHitOpensItsDetailWhoseMobileOpensThePhoneScreenThatCallsAndTexts() {
		AppDriver app = PersonSearchTest.open();
		PersonSearchTest.search(app, 0, "zhangwei", "1.张伟 华东区销售部\n2.张伟东 总部信息部\n");
		// Position 1 is the second hit, the person in the 总部信息部 department.
		app.item("search_listview", 1).until(() -> app.current instanceof PISearchDetial);
		// The eight fields are joined with spaces, so a single comparison shows which field
		// differs.
		assertEquals("张伟东 13900000004 zhangweidong@mivaro.com 010-50000004 10000004 男 主管 总部信息部",
				String.join(" ", text(app, "pi_detial_name_value"), text(app, "pi_detial_phone_value"), text(app, "pi_detial_mail_value"),
						text(app, "pi_detial_officephone_value"), text(app, "pi_detial_employid_value"), text(app, "pi_detial_sex_value"),
						text(app, "pi_detial_grade_value"), text(app, "pi_detial_department_value")));

		app.click("pi_detial_phone_value").until(() -> app.current instanceof PISearchPhone);
		assertEquals("张伟东 13900000004", text(app, "pi_phone_operate_value") + " " + text(app, "pi_phone_operate_number"));
		app.click("pi_phone_operate_call").until(() -> app.otherApp != null);
		assertEquals(Intent.ACTION_CALL, app.otherApp.getAction());
		assertEquals("tel:13900000004", app.otherApp.getDataString());
		// Waits on the action rather than on otherApp being set, because otherApp still holds the
		// call intent at this point.
		app.click("pi_phone_operate_message").until(() -> Intent.ACTION_SENDTO.equals(app.otherApp.getAction()));
		assertEquals("smsto:13900000004", app.otherApp.getDataString());
	}
}
