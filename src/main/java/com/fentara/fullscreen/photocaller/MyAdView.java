/*
 * Ad helpers over the Mobile Ads classes. The banner call only issues a load on a view the caller
 * owns. The interstitial call creates its own ad, which shows itself from the load callback, so
 * show() never runs before a load completes.
 */
package com.fentara.fullscreen.photocaller;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MyAdView {

	public static void showBannerAdd(AdView adView) {
		adView.loadAd(new AdRequest.Builder().build());
	}

	/** Loads an interstitial and shows it once it has loaded. */
	public static void showInterstialAdd(Activity activity) {
		// This is final so that the listener can reach the same instance that is loading.
		final InterstitialAd interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(C.ADD_MOB_INTERSTIAL_ADD);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitial.show();
			}
		});
		interstitial.loadAd(new AdRequest.Builder().build());
	}
}
