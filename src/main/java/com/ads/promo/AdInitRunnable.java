/*
 * Creates the shared AdHelper and inits it with mode 1, so the first interstitial is shown as soon
 * as it loads.
 */
package com.ads.promo;

final class AdInitRunnable implements Runnable {
	private final String appId;
	private final int mode;

	AdInitRunnable(String appId) {
		this.appId = appId;
		this.mode = 1;
	}

	@Override
	public final void run() {
		AdHelper.instance = new AdHelper();
		AdHelper.instance.init(AdHelper.activity, mode);
	}
}
