/*
 * Static view and contact helpers: one sets a platform typeface on a whole view tree, and the
 * other looks up a contact's photo Uri in the device contacts provider by contact id. changeFonts
 * recurses depth-first, so a single call on the root reaches every TextView, including Button and
 * EditText, which are TextView subclasses.
 */
package com.fentara.fullscreen.photocaller;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Utility {

	/** The app's typeface: one the platform has, as the app ships no font. */
	public static Typeface getTypeFace(Context context) {
		return Typeface.SANS_SERIF;
	}

	/** Sets the app's typeface on every TextView in the tree, nested groups included. */
	public static void changeFonts(ViewGroup root, Context context) {
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTypeface(getTypeFace(context));
			} else if (child instanceof ViewGroup) {
				changeFonts((ViewGroup) child, context);
			}
		}
	}

	/** The photo Uri of the contact, or null when it has none. */
	public static Uri getPhotoUri(Context context, long contactId) {
		// This selects only the PHOTO_URI column of the row whose _ID matches, with the id passed
		// as a selection argument.
		Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts.PHOTO_URI },
				ContactsContract.Contacts._ID + " = ?",
				new String[] { String.valueOf(contactId) }, null);
		String photo = null;
		// A contact id that matches no row and a contact whose PHOTO_URI is null both give null.
		if (cursor.moveToFirst()) {
			photo = cursor.getString(0);
		}
		cursor.close();
		return photo == null ? null : Uri.parse(photo);
	}
}
