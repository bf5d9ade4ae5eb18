/*
 * Shows one of three rate-the-app dialogs. Each is entered through a launch method that adds one
 * to a long counter under "launch_count" in the private "rate_app" preferences, shows its dialog,
 * then commits the count. The first dialog's OK button opens the store page for the fixed package
 * name and then chains into the second, a thank-you notice. The third offers a plain
 * rate-or-decline choice.
 */
package com.fentara.fullscreen.photocaller;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.view.ContextThemeWrapper;

public class AppRater {
	private final static String APP_PACKAGE_NAME = "com.fentara.fullscreen.photocaller";

	/**
	 * Reads the stored count (0 if absent) and adds one, so the first launch stores 1, the next 2,
	 * and so on.
	 */
	public static void app_launched(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);
		// show() returns without waiting for a tap, so the commit on the next line runs while the
		// dialog is still open.
		showRateDialog(mContext, editor);
		editor.commit();
	}
	/**
	 * Counts the same way as app_launched, so a pass through the first dialog's OK raises the
	 * count by two in total.
	 */
	public static void app_launched2(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);
		showRateDialog2(mContext, editor);
		editor.commit();
	}

public static void app_launched3(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);
		showRateDialog3(mContext, editor);
		editor.commit();
	}

	/**
	 * OK opens this package's store page and, five seconds later, goes through app_launched2, which
	 * counts as one more launch and shows showRateDialog2.
	 */
	public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
		// Wrapping the caller's context applies the Holo light dialog theme whatever the
		// activity's own theme is.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext,android.R.style.Theme_Holo_Light_Dialog));
		
		String msg="To get the pro version for free! please rate the app.";
	
		builder.setTitle("Get the PRO app for FREE!").
		setMessage(msg).
			setIcon(R.drawable.ic_launcher_mini)
			.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
										int which) {
						// If no installed app handles market: links, startActivity throws, the
						// delayed follow-up is never scheduled, and the dialog just closes.
						try {
							mContext.startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + APP_PACKAGE_NAME)));

							// Click callbacks run on the UI thread, so this Handler posts there,
							// 5000 ms after the store activity was started.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									app_launched2(mContext);
								}
							}, 5000);
						} catch (ActivityNotFoundException e) {
						}
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();

	}
	public static void showRateDialog2(final Context mContext, final SharedPreferences.Editor editor) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext,android.R.style.Theme_Holo_Light_Dialog));
		
		String msg="Thanks, After review your rating we will send you the pro version for FREE!.";
	
		// Not cancelable, so back or an outside touch won't close it; only OK closes it, and its
		// null listener simply dismisses.
		builder.setTitle("Get the PRO app for FREE!").
		setMessage(msg).
		setCancelable(false).
			setIcon(R.drawable.ic_launcher_mini)
			.setPositiveButton("OK", null);
		AlertDialog alert = builder.create();
		alert.show();

	}
		
	public static void showRateDialog3(final Context mContext, final SharedPreferences.Editor editor){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext,android.R.style.Theme_Holo_Light_Dialog));

		String msg="Love This App..?\nPlease Rate it 5 Stars.";
	
		builder.setTitle("Rate App");
		builder.setMessage(msg).
			setIcon(R.drawable.ic_launcher_mini)
			.setPositiveButton("No", null).setNegativeButton("YES, Rate",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
										int which) {
						// As in the first dialog, a missing store handler is ignored and the
						// dialog still closes.
						try {
							mContext.startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + APP_PACKAGE_NAME)));
						} catch (ActivityNotFoundException e) {
						}
						dialog.dismiss();
		
					}
				});
		AlertDialog alert = builder.create();
		alert.show();

	}
	
	
}
