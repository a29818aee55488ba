/*
 * Reacts to interstitial events. A load shows the ad only in mode 1. Each close starts a new
 * mode-2 load, which waits for showInterstitial. The remaining callbacks do nothing.
 */
package com.ads.promo;

import com.google.android.gms.ads.AdListener;

final class InterstitialListener extends AdListener {
	final AdController owner;
	private final int mode;
	
	InterstitialListener(AdController owner, int mode) {
		super();
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	public final void onAdLeftApplication() {

	}

	@Override
	public final void onAdClosed() {
		owner.loadInterstitial(2);
	}

	@Override
	public final void onAdOpened() {

	}

	@Override
	public final void onAdLoaded() {
		// Only mode 1, set by init, calls show() here.
		if (mode == 1) {
			owner.interstitial.show();
		}
	}

	@Override
	public final void onAdFailedToLoad(int error) {

	}
}
