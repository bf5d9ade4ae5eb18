/*
 * Compares the running API level with the Honeycomb constant so that callers can branch on it.
 */
package com.vp.library;

import android.os.Build;

public class Utils {

	/** Whether the platform is Android 3.0 or later. */
	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
