// Stand-in for the ad service's listener, which is not served.
package com.google.android.gms.ads;

public abstract class AdListener {

	/**
	 * Only onAdLoaded exists here; the library's AdListener has further callbacks.
	 */
	public void onAdLoaded() {
	}
}
