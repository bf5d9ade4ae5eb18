/*
 * Robolectric tests of the splash launch, promo fetching, main screen buttons, rating prompts,
 * theme choice, the contact list and call history. Each test starts from Device.register's
 * contacts and calls, and tests that launch the splash also start CdnServer over a folder and stop
 * it in tearDown. SplashActivity's statics (appRaterFlag, link) keep whatever the last launch or
 * test put there, so tests where the prompt matters set the flag themselves.
 */
package com.fentara.fullscreen.photocaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cdn.CdnServer;

import com.sun.net.httpserver.HttpServer;
import com.vp.database.TableContacts;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PhotoCallerTest {
	/**
	 * Store page Uri that both rating prompts are expected to open.
	 */
	private static final String STORE = "market://details?id=com.fentara.fullscreen.photocaller";
	private HttpServer cdn;
	private SharedPreferences pref;
	/**
	 * Holds a CDN folder written during a test; JUnit removes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() {
		Device.register();
		pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		// cdn is set only when a test launched the splash. Stopping it frees the port, but the
		// proxy system properties that CdnServer set stay in place.
		if (cdn != null) {
			cdn.stop(0);
		}
	}

	private SplashActivity launch(String cdnFolder) throws Exception {
		// The server starts, and sets the JVM proxy, before the splash activity is created.
		cdn = CdnServer.start(new File(cdnFolder));
		return Robolectric.setupActivity(SplashActivity.class);
	}

	@Test
	public void firstLaunchStoresDefaultsAndImportsTheContactsBeforeMain() throws Exception {
		SplashActivity splash = launch("stubs/www");
		assertEquals(MainActivity.class.getName(), Device.next(splash).getComponent().getClassName());
		// After the first launch, the first-time flag reads true and the theme defaults to
		// drawable a.
		assertTrue(pref.getBoolean(C.SHARED_PREFRENCES_IS_FIRST_TIME, false));
		assertEquals(R.drawable.a, pref.getInt(C.SHARED_THEME, 0));
		HashMap<String, Contact> stored = new TableContacts(splash).getAll();
		assertEquals(2, stored.size()); // Cy has no number
		assertEquals("Ann", stored.get("555-0101").name);
		assertEquals(Device.PHOTO, stored.get("555-0101").profileImg);
		// Bob is stored with an empty string for no photo, which is the value ContactActivity
		// tests for.
		assertEquals("", stored.get("555-0102").profileImg);

		// Leaving before the promo images arrive takes their dialog down with the splash.
		pref.edit().clear().commit();
		// Tasks handed to this executor never run, so the download stays pending and its dialog
		// stays open.
		ShadowPausedAsyncTask.overrideExecutor(task -> { });
		ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
		assertTrue(left.get().pDialog.isShowing());
		assertFalse(left.destroy().get().pDialog.isShowing());
	}

	@Test
	public void laterLaunchOpensMainAfterItsWaitEvenWithThePromoFilesMissing() throws Exception {
		// A true flag marks a later launch, which is expected to skip the contact import.
		pref.edit().putBoolean(C.SHARED_PREFRENCES_IS_FIRST_TIME, true).commit();
		long start = System.currentTimeMillis();
		// There is no "missing" folder, so every fetch gets a 404.
		SplashActivity splash = launch("missing");
		assertEquals(MainActivity.class.getName(), Device.next(splash).getComponent().getClassName());
		// At least 3000 ms of wall time must pass between the launch and the main screen.
		assertTrue(System.currentTimeMillis() - start >= 3000);
		assertTrue(splash.isFinishing());
		// Each test starts with fresh app data, so the table stays empty when no import runs.
		assertTrue(new TableContacts(splash).getAll().isEmpty());
	}

	@Test
	public void promosAreFetchedAndMoreAppsOpensTheirLinks() throws Exception {
		SplashActivity splash = launch("stubs/www");
		Device.next(splash);
		// Once the promo download has finished, its dialog is dismissed.
		assertFalse(splash.pDialog.isShowing());
		assertEquals("1", SplashActivity.appRaterFlag);
		// Index 6 holds the seventh link.
		assertEquals("market://details?id=com.example.promo7", SplashActivity.link[6]);

		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.more_apps).performClick();
		LinearLayout images = (LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		// All seven promos have both an image and a link here, so none is skipped.
		assertEquals(7, images.getChildCount());
		// Child 2 is the third promo, which opens link[2].
		images.getChildAt(2).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.example.promo3", intent.getDataString());
		// From here on, starting an activity that nothing resolves throws; the second tap passes
		// only because showMoreApps catches that.
		shadowOf(main.getApplication()).checkActivities(true); // no store app
		images.getChildAt(2).performClick();

		// A links file longer than one read (1024 bytes) is kept whole.
		cdn.stop(0);
		// The server maps request paths onto this root, so the app's promo files are requested
		// under /files/com.fentara.fullscreen.photocaller/.
		File dir = tmp.newFolder("files", "com.fentara.fullscreen.photocaller");
		Files.write(new File(dir, "AppRater.txt").toPath(), "1".getBytes());
		// Each line is 47 + 180 = 227 characters, so seven lines and six newlines make 1595 bytes,
		// well past one 1024-byte read.
		String line = "market://details?id=com.example.promo&referrer=" + "utm".repeat(60);
		Files.write(new File(dir, "links.txt").toPath(), String.join("\n", Collections.nCopies(7, line)).getBytes());
		Device.next(launch(tmp.getRoot().getPath()));
		// The last line starts at byte 1368, beyond the first read, and must still come back
		// whole.
		assertEquals(line, SplashActivity.link[6]);
	}

	@Test
	public void mainScreenOpensThemesAndCallHistory() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.theme).performClick();
		assertEquals(ThemeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.call_history).performClick();
		assertEquals(CallHistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void proPromptOkOpensTheStorePageThenTheThanks() {
		// The flag is set directly so that the prompt does not depend on which test ran before.
		SplashActivity.appRaterFlag = "1";
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Get the PRO app for FREE!", shadowOf(prompt).getTitle());
		// The tap is timed to show that the thanks dialog comes from a delayed post rather than a
		// sleep on the main thread.
		long start = System.currentTimeMillis();
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(System.currentTimeMillis() - start < 5000); // the main thread is not held
		assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
		// Advancing the looper clock by 5 s runs the delayed thanks dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Thanks"));
		assertEquals(2, main.getSharedPreferences("rate_app", Context.MODE_PRIVATE).getLong("launch_count", 0));
	}

	@Test
	public void ratePromptYesOpensTheStorePage() {
		SplashActivity.appRaterFlag = "0";
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate App", shadowOf(prompt).getTitle());
		// In this prompt the rate action sits on the negative button.
		assertEquals("YES, Rate", prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
		assertEquals(1, main.getSharedPreferences("rate_app", Context.MODE_PRIVATE).getLong("launch_count", 0));

		// With no store app, the same tap must still dismiss the prompt.
		shadowOf(main.getApplication()).checkActivities(true); // no store app
		Robolectric.setupActivity(MainActivity.class);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/**
	 * Writes straight to TableContacts, so the list screens can be tested without the splash
	 * import.
	 */
	private void store(String name, String phoneNo, String profileImg) {
		Contact contact = new Contact();
		contact.name = name;
		contact.phoneNo = phoneNo;
		contact.profileImg = profileImg;
		new TableContacts(RuntimeEnvironment.getApplication()).insertEntry(contact);
	}

	/**
	 * Builds a fresh row with no view to recycle, so rows can be read without laying out the list.
	 */
	private static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Resource id the drawable was created from, as recorded by Robolectric's shadow.
	 */
	private static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	@Test
	public void themeTapStoresTheThemeAndContactsShowPhotoOrTheme() {
		store("Ann", "555-0101", Device.PHOTO);
		store("Bob", "555-0102", "");
		// Bob's empty profileImg should make his row show the theme.
		ThemeActivity themes = Robolectric.setupActivity(ThemeActivity.class);
		assertEquals("THEME", text(themes.getSupportActionBar().getCustomView(), R.id.heading_txt));
		AdapterView<?> grid = (AdapterView<?>) themes.findViewById(R.id.listView);
		// The grid holds twelve themes.
		assertEquals(12, grid.getAdapter().getCount());
		// Tapping the image at position 4 stores drawable e and starts ContactActivity.
		row(grid, 4).findViewById(R.id.imageView1).performClick();
		assertEquals(R.drawable.e, pref.getInt(C.SHARED_THEME, 0));

		Intent intent = shadowOf(themes).getNextStartedActivity();
		// ContactActivity is built from the intent that ThemeActivity started.
		ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, intent).setup().get();
		AdapterView<?> list = contacts.getListView();
		assertEquals(2, list.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			View row = row(list, i);
			ImageView img = (ImageView) row.findViewById(R.id.contact_img);
			boolean ann = text(row, R.id.name).equals("Ann");
			assertEquals(ann ? "555-0101" : "555-0102", text(row, R.id.no));
			// Ann shows her photo, drawable b through PHOTO, and Bob shows the newly chosen theme
			// e.
			assertEquals(ann ? R.drawable.b : R.drawable.e, resId(img.getDrawable()));
		}
	}

	@Test
	public void callHistoryListsCallsNewestFirstAndCallsTheNumber() {
		store("Ann", "555-0101", Device.PHOTO);
		store("Bob", "555-0102", "");
		// Theme c is set so that rows without a photo show it as their image background.
		pref.edit().putInt(C.SHARED_THEME, R.drawable.c).commit();
		CallHistoryActivity history = Robolectric.setupActivity(CallHistoryActivity.class);
		assertEquals("CALL HISTORY", text(history.getSupportActionBar().getCustomView(), R.id.heading_txt));
		AdapterView<?> list = (AdapterView<?>) history.findViewById(R.id.list_call_history);

		// Row 0 is the newest call, the missed one at NOW, whose number matches no stored contact.
		View unknown = row(list, 0);
		assertEquals("Unknown", text(unknown, R.id.name));
		assertEquals("555-0199", text(unknown, R.id.no));
		// The date appears as Date.toString of the call time.
		assertEquals(new Date(Device.NOW).toString(), text(unknown, R.id.date));
		assertEquals(R.drawable.missed_call_icon, resId(unknown.findViewById(R.id.status_icon).getBackground()));
		assertEquals(R.drawable.c, resId(unknown.findViewById(R.id.contact_img).getBackground()));

		View bob = row(list, 1); // stored without a photo
		assertEquals("Bob", text(bob, R.id.name));
		// An outgoing call shows drawable left.
		assertEquals(R.drawable.left, resId(bob.findViewById(R.id.status_icon).getBackground()));

		View ann = row(list, 2);
		assertEquals(R.drawable.incoming_call_icon, resId(ann.findViewById(R.id.status_icon).getBackground()));
		// Ann's photo is set as the image content, whereas the theme goes on the view background.
		assertNotNull(((ImageView) ann.findViewById(R.id.contact_img)).getDrawable());

		// Tapping a row's status icon calls its number.
		unknown.findViewById(R.id.status_icon).performClick();
		Intent call = shadowOf(history).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:555-0199", call.getDataString());
	}
}
