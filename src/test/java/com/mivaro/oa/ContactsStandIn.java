package com.mivaro.oa;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.Contacts;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in, for tests only, for the phone's contacts store, which is the host's and which Robolectric doesn't
 * have: people and their phones written through the old Contacts API, read back as ContactsContract phone rows.
 */
@SuppressWarnings("deprecation")
public class ContactsStandIn extends ContentProvider {
	/** The names of the people added, a person's id being its place + 1. */
	public final List<String> people = new ArrayList<>();
	/** Name and number of each phone added. */
	public final List<String[]> phones = new ArrayList<>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		List<String> path = uri.getPathSegments();
		// One path segment is a person; its id is its place + 1, so the first person gets 1.
		if (path.size() == 1) {
			people.add(values.getAsString(Contacts.People.NAME));
			return ContentUris.withAppendedId(uri, people.size());
		}
		// Segment 1 is the person's id; for example, id 2 names people.get(1). An unknown id
		// throws.
		phones.add(new String[] { people.get(Integer.parseInt(path.get(1)) - 1), values.getAsString(Contacts.Phones.NUMBER) });
		return ContentUris.withAppendedId(uri, phones.size());
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Projection, selection and sort order are ignored; every phone added is returned as a
		// name and number row.
		MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER });
		for (String[] phone : phones) cursor.addRow(phone);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
