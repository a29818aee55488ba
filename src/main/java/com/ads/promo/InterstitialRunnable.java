/*
 * Asks the shared instance to show an interstitial, or to start loading one, on the UI thread.
 */
package com.ads.promo;

final class InterstitialRunnable implements Runnable {
	@Override
	public final void run() {
		AdHelper.instance.showInterstitial();
	}
}
