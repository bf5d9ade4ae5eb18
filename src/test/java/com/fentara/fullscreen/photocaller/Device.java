/*
 * Test helper that creates DeviceProvider under the contacts and call log authorities and fills it
 * through the application's ContentResolver. App code that queries ContactsContract and CallLog
 * then sees three contacts and three calls. Each contact is inserted first, and its number is then
 * written as a phone row tied to the returned contact id. next polls the main looper for a started
 * activity, sleeping in real time between polls so that work on other threads can finish.
 */
package com.fentara.fullscreen.photocaller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;

import device.DeviceProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The device stand-in, registered with a few contacts and calls, as the tests and the start use it. */
class Device {
	/**
	 * Uri of drawable b in the app's resources; tests compare stored profileImg values and
	 * displayed drawables against it.
	 */
	static final String PHOTO = "android.resource://com.fentara.fullscreen.photocaller/" + R.drawable.b;
	static final long NOW = 1700000000000L;

	static void register() {
		// One provider instance serves both authorities, given in one string and separated by a
		// semicolon as in a manifest.
		Robolectric.buildContentProvider(DeviceProvider.class).create("com.android.contacts;call_log");
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		contact(resolver, "Ann", "555-0101", PHOTO);
		contact(resolver, "Bob", "555-0102", null);
		// Cy has no number, so HAS_PHONE_NUMBER is 0 and no phone row is written; the import is
		// expected to skip this contact.
		contact(resolver, "Cy", null, null);
		// The calls are inserted out of date order, at NOW-2000 (Ann), NOW (missed) and NOW-1000
		// (Bob), so newest first must give missed, Bob, Ann.
		call(resolver, "555-0101", "Ann", CallLog.Calls.INCOMING_TYPE, NOW - 2000);
		call(resolver, "555-0199", null, CallLog.Calls.MISSED_TYPE, NOW);
		call(resolver, "555-0102", "Bob", CallLog.Calls.OUTGOING_TYPE, NOW - 1000);
	}

	private static void contact(ContentResolver resolver, String name, String number, String photo) {
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
		values.put(ContactsContract.Contacts.HAS_PHONE_NUMBER, number == null ? 0 : 1);
		values.put(ContactsContract.Contacts.PHOTO_URI, photo);
		// The new row id is the last path segment of the returned Uri, and the phone row links
		// back to the contact through it.
		String id = resolver.insert(ContactsContract.Contacts.CONTENT_URI, values).getLastPathSegment();
		if (number != null) {
			values = new ContentValues();
			values.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, id);
			values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
			resolver.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
		}
	}

	private static void call(ContentResolver resolver, String number, String name, int type, long date) {
		ContentValues values = new ContentValues();
		values.put(CallLog.Calls.NUMBER, number);
		values.put(CallLog.Calls.CACHED_NAME, name);
		values.put(CallLog.Calls.TYPE, type);
		values.put(CallLog.Calls.DATE, date);
		values.put(CallLog.Calls.DURATION, 30);
		resolver.insert(CallLog.Calls.CONTENT_URI, values);
	}

	/** Runs the main looper until the activity starts another one, and returns its intent. */
	static Intent next(Activity activity) throws InterruptedException {
		// It allows at most 1000 rounds of 10 ms, about ten seconds plus idle time, before
		// failing.
		for (int i = 0; i < 1000; i++) {
			// Everything queued on the main looper runs before each check for a started activity.
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no activity started");
	}
}
