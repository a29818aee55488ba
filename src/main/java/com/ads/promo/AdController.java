/*
 * Wraps an activity with ad and store actions. init stores the activity and loads an interstitial,
 * whose listener later shows it or reloads it. The other methods show an exit dialog or open store
 * and developer pages through view intents. Every method uses the activity set by init, so init
 * must run before any of them. The interstitial field is package-visible so the listener can call
 * show() on it.
 */
package com.ads.promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public abstract class AdController {
	private final String developerUrl = "https://play.google.com/store/apps/developer?id=";

	private Activity activity;
	InterstitialAd interstitial;

	/**
	 * mode reaches the listener; only mode 1 calls show() from there.
	 */
	void loadInterstitial(int mode) {
		// Each call builds a fresh interstitial and replaces the field. The listener gets the mode
		// so it can decide whether to show the ad once it loads.
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitial.loadAd(new AdRequest.Builder().build());
		interstitial.setAdListener(new InterstitialListener(this, mode));
	}

	/**
	 * Returns true when an activity accepted the intent and false when none can handle it, so a
	 * caller can try another target instead of failing.
	 */
	private boolean startSafely(Intent intent) {
		boolean result = false;
		try {
			activity.startActivity(intent);
			result = true;
		} catch (ActivityNotFoundException ex) {
			result = false;
		}
		return result;
	}

	public final void init(Activity activity, int mode) {
		this.activity = activity;
		loadInterstitial(mode);
	}

	public final void showMoreApps() {
		// Posted to the UI thread, where the opener calls openDeveloperPage.
		activity.runOnUiThread(new DeveloperPageOpener(this));
	}

	public final void openDeveloperPage() {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(developerUrl + "Sample Studio"));
		activity.startActivity(intent);
	}

	/**
	 * show() runs only when isLoaded() is true; a present but not ready interstitial is left alone, and null
	 * starts a mode-2 load.
	 */
	public final void showInterstitial() {
		if (interstitial != null && interstitial.isLoaded()) {
			interstitial.show();
		} else if (interstitial == null) {
			loadInterstitial(2);
		}
	}

	public final void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Confirm");
		builder.setMessage("You sure you want to exit?");
		builder.setPositiveButton("Exit",
				new ExitClickListener(this));
		builder.setNeutralButton("Cancel",
				new CancelClickListener(this));
		builder.setNegativeButton("More",
				new MoreAppsClickListener(this));

		// Not cancelable, so back presses and outside taps leave it open; only its three buttons
		// end it.
		builder.setCancelable(false);
		builder.show();
	}

	public final void openStorePage() {
		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		// The market scheme is tried first; the fallback reuses this same intent with only its
		// data swapped.
		marketIntent.setData(Uri.parse("market://details?id="
				+ activity.getPackageName()));
		// Fall back to the web store page when no market app is installed
		if (!startSafely(marketIntent))
		{
			marketIntent.setData(Uri
					.parse("https://play.google.com/store/apps/details?id="
							+ activity.getPackageName()));
			startSafely(marketIntent);
		}
	}
}
