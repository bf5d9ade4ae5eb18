/*
 * Runs as a Robolectric test method, but it only prints. Each screen's text is collected
 * depth-first from its decor view, then the title and message of the latest dialog are printed.
 * The main screen is built from the intent the splash started, so it gets whatever extras the
 * splash put on it.
 */
package com.fentara.fullscreen.photocaller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cdn.CdnServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/**
 * The app's start, with Robolectric as its host (not part of the test run; see the README):
 * starts the CDN stand-in, gives the device stand-in a few contacts and calls, launches
 * SplashActivity, follows the activities it starts to the main screen and prints what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// The server is never stopped here, so it and the proxy properties last for the whole run.
		CdnServer.start(new File("stubs/www"));
		Device.register();
		Activity splash = Robolectric.setupActivity(SplashActivity.class);
		print(splash);
		// Device.next waits until the splash starts its next activity.
		print(Robolectric.buildActivity(MainActivity.class, Device.next(splash)).setup().get());
		// This prints whichever AlertDialog was shown last.
		ShadowAlertDialog prompt = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		System.out.println("== dialog\n" + prompt.getTitle() + "\n" + prompt.getMessage());
	}

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
	}

	private static void print(View view) {
		// TextView subclasses such as buttons print their text too, while other leaf views print
		// nothing.
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
