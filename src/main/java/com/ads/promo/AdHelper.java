/*
 * Static entry points that post ad and exit-dialog work onto the UI thread of the stored activity.
 * setActivity must come first, and every call needs instance, which AdInitRunnable creates.
 * rateApp runs on the calling thread.
 */
package com.ads.promo;

import android.app.Activity;

public final class AdHelper extends AdController {
	static AdHelper instance;
	static Activity activity;

	public static void setActivity(Activity activity) {
		AdHelper.activity = activity;
	}

	public static void initAds(String appId) {
		activity.runOnUiThread(new AdInitRunnable(appId));
	}

	public static void rateApp() {
		instance.openStorePage();
	}

	public static void showAdInterstitial() {
		activity.runOnUiThread(new InterstitialRunnable());
	}

	public static void showExitPrompt() {
		activity.runOnUiThread(new ExitDialogRunnable());
	}
}
