/*
 * Offers actions on one phone number received as the "name" and "phoneNumber" extras: send an SMS,
 * place a call, or save the person to the device contacts. Saving first scans every phone row in
 * the contacts provider and stops if the name or number already appears. Otherwise addContact
 * inserts a person and a mobile number through the older Contacts.People API. The ToolBar created
 * in onCreate is used by onClick for the collect popup.
 */
package com.mivaro.oa.ui.activity.personInfoSearch;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.oa.bean.CollectItem;
import com.mivaro.oa.ui.activity.R;
import com.mivaro.oa.ui.view.ToolBar;

public class PISearchPhone extends Activity {
	private TextView nameText;
	private TextView phoneText;
	private ImageView sendMsgBtn;
	private ImageView callPhoneBtn;
	private ToolBar mToolBar;
	private View storePhoneBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or Android throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pi_search_phone);
		mToolBar = new ToolBar(this);
		nameText = (TextView) findViewById(R.id.pi_phone_operate_value);
		phoneText = (TextView) findViewById(R.id.pi_phone_operate_number);
		Intent mIntent = getIntent();
		nameText.setText(mIntent.getStringExtra("name"));
		phoneText.setText(mIntent.getStringExtra("phoneNumber"));
		sendMsgBtn = (ImageView) findViewById(R.id.pi_phone_operate_message);
		storePhoneBtn = findViewById(R.id.pi_phone_operate_contract);
		callPhoneBtn = (ImageView) findViewById(R.id.pi_phone_operate_call);

		sendMsgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneText.getText().toString().trim()));
				// Opens the messaging app addressed to the trimmed number with a single-space
				// body.
				intent.putExtra("sms_body", " ");
				startActivity(intent);
			}
		});
		storePhoneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				addToContactsIfMissing();
			}
		});
		callPhoneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// ACTION_CALL dials at once rather than showing the dialer, and needs the
				// CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneText.getText().toString().trim()));
				startActivity(intent);
			}
		});
	}

	public void onClick(View v) {
		// Hides the clicked view and shows the toolbar popup with a type-6 collect entry that
		// points to PISearchHome under the package name.
		v.setVisibility(View.GONE);
		CollectItem mCollectTem=new CollectItem(6);
		mCollectTem.setmCcollectName("个人搜索首页");
		mCollectTem.setParam("--");
		mCollectTem.setmClassName(getPackageName()+".personInfoSearch.PISearchHome");
		mToolBar.showPopupWindow(findViewById(R.id.tool_arrows_start), v,mCollectTem);
	}

	private void addToContactsIfMissing() {
		Intent intent = this.getIntent();
		String name = intent.getStringExtra("name");
		String phone = intent.getStringExtra("phoneNumber");
		ContentResolver contentResolver = this.getContentResolver();
		// A null projection and selection return every phone row of every contact, so the loop
		// below checks each one.
		Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
		while (cursor != null && cursor.moveToNext()) {
			String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String contactPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			// Matches are exact string comparisons, so "138 0000 0000" and "13800000000" count as
			// different numbers.
			if (name.equals(contactName)) {
				Toast.makeText(PISearchPhone.this, "该联系人已存在", Toast.LENGTH_LONG).show();
				return;
			} else if (phone.equals(contactPhone)) {
				Toast.makeText(PISearchPhone.this, "该联系人已存在", Toast.LENGTH_LONG).show();
				return;
			}
		}
		// The new entry uses the trimmed on-screen text, while the duplicate check above used the
		// raw extras.
		this.addContact(PISearchPhone.this, nameText.getText().toString().trim(), phoneText.getText().toString().trim());
		Toast.makeText(PISearchPhone.this, "联系人添加成功", Toast.LENGTH_LONG).show();
	}

	// 添加联系人
	private Uri addContact(Context context, String name, String phone) {
		Uri uri = null;
		// When either value is empty nothing is inserted and null is returned.
		if (!phone.equals("") && !name.equals("")) {
			ContentValues values = new ContentValues();
			values.put(Contacts.People.NAME, name);
			uri = getContentResolver().insert(Contacts.People.CONTENT_URI, values);
			// The number row is inserted under the new person's phones directory and typed as
			// mobile, which links it to that person.
			Uri numberUri = Uri.withAppendedPath(uri, Contacts.People.Phones.CONTENT_DIRECTORY);
			values.clear();
			values.put(Contacts.Phones.TYPE, Contacts.Phones.TYPE_MOBILE);
			values.put(Contacts.Phones.NUMBER, phone);
			getContentResolver().insert(numberUri, values);
		}
		return uri;
	}
}
