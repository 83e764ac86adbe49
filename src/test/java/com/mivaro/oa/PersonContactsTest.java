/*
 * Registers one ContactsStandIn under both the old Contacts authority and the ContactsContract
 * authority, so inserts and queries through either API reach the same records. It then adds a
 * searched person to contacts from the phone screen. A second add must be refused with the
 * already-exists toast and leave one phone entry.
 */
package com.mivaro.oa;

import static org.junit.Assert.assertEquals;

import android.provider.Contacts;
import android.provider.ContactsContract;

import com.mivaro.oa.ui.activity.personInfoSearch.PISearchDetial;
import com.mivaro.oa.ui.activity.personInfoSearch.PISearchPhone;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@SuppressWarnings("deprecation")
public class PersonContactsTest extends StubServerTest {
	@Test
	public void addToContactsInsertsThePersonOnceThenSaysTheyAreThere() {
		ContactsStandIn contacts = new ContactsStandIn();
		ShadowContentResolver.registerProviderInternal(Contacts.AUTHORITY, contacts);
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, contacts);
		AppDriver app = PersonSearchTest.open();
		PersonSearchTest.search(app, 1, "刘洋", "1.刘洋 总部财务部\n");
		app.item("search_listview", 0).until(() -> app.current instanceof PISearchDetial);
		app.click("pi_detial_phone_value").until(() -> app.current instanceof PISearchPhone);

		app.click("pi_phone_operate_contract");
		assertEquals("联系人添加成功", app.toast());
		assertEquals("[刘洋]", contacts.people.toString());
		// Each phones entry holds a name and a number, joined here so both are compared at once.
		assertEquals("刘洋 13900000005", String.join(" ", contacts.phones.get(0)));
		// Clears the recorded toasts so the next check sees only the second click's message.
		ShadowToast.reset();
		app.click("pi_phone_operate_contract");
		assertEquals("该联系人已存在", app.toast());
		assertEquals(1, contacts.phones.size());
	}
}
