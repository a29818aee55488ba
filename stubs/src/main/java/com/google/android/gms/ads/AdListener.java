package com.google.android.gms.ads;

/**
 * Stand-in for the Play services ad listener: onAdLoaded, onAdFailedToLoad and onAdClosed;
 * onAdOpened and onAdLeftApplication are the other callbacks. All do nothing unless overridden.
 */
public abstract class AdListener {
	public AdListener() {
	}

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int error) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
