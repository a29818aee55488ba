package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Play services interstitial ad used by com.ads.promo.
 * No ad service: a load succeeds at once and its loaded callback is posted to the main thread
 * (the listener is set after loadAd); show draws nothing and calls the closed callback at once.
 */
public class InterstitialAd {
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		Log.i("AdStub", "new interstitial");
	}

	/** Sets the ad unit id. */
	public void setAdUnitId(String adUnitId) {
		Log.i("AdStub", "ad unit " + adUnitId);
	}

	/** Loads an ad. */
	public void loadAd(AdRequest request) {
		Log.i("AdStub", "load");
		loaded = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) listener.onAdLoaded();
			}
		});
	}

	/** Sets the ad listener. */
	public void setAdListener(AdListener listener) {
		Log.i("AdStub", "set listener");
		this.listener = listener;
	}

	/** Whether an ad is loaded. */
	public boolean isLoaded() {
		Log.i("AdStub", "isLoaded " + loaded);
		return loaded;
	}

	/** Shows the loaded ad. */
	public void show() {
		Log.i("AdStub", "show");
		if (!loaded) return;
		loaded = false;
		if (listener != null) listener.onAdClosed();
	}
}
