/*
 * SQLite table of imported contacts in photocaller.db, schema version 1, created by onCreate when
 * the database is first opened. insertEntry appends one row per call without checking for an
 * existing id or number. getAll reads every row back into a map keyed by phoneNo, so a later row
 * with the same number replaces an earlier one in the result. Every column is TEXT, id included.
 */
package com.vp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fentara.fullscreen.photocaller.Contact;

import java.util.HashMap;

/** The contacts imported from the device: id, name, phoneNo and profileImg. */
public class TableContacts extends SQLiteOpenHelper {

	private static final String TABLE = "contacts";

	public TableContacts(Context context) {
		super(context, "photocaller.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE
				+ " (id TEXT, name TEXT, phoneNo TEXT, profileImg TEXT)");
	}

	/**
	 * The body is empty, so raising the version in the constructor would leave the existing table
	 * unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void insertEntry(Contact contact) {
		ContentValues values = new ContentValues();
		values.put("id", contact.id);
		values.put("name", contact.name);
		values.put("phoneNo", contact.phoneNo);
		values.put("profileImg", contact.profileImg);
		// Each call opens the writable database through the helper, which creates the table on
		// first use.
		getWritableDatabase().insert(TABLE, null, values);
	}

	/** Every stored contact, keyed by phoneNo. */
	public HashMap<String, Contact> getAll() {
		HashMap<String, Contact> contacts = new HashMap<String, Contact>();
		Cursor cursor = getReadableDatabase().query(TABLE,
				new String[] { "id", "name", "phoneNo", "profileImg" }, null, null, null, null, null);
		while (cursor.moveToNext()) {
			Contact contact = new Contact();
			contact.id = cursor.getString(0);
			contact.name = cursor.getString(1);
			contact.phoneNo = cursor.getString(2);
			contact.profileImg = cursor.getString(3);
			contacts.put(contact.phoneNo, contact);
		}
		cursor.close();
		return contacts;
	}
}
