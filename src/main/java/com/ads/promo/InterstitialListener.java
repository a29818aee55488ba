package com.ads.promo;

import com.google.android.gms.ads.a_2;

final class InterstitialListener extends a_2 {
	final AdController owner;
	private final int mode;
	
	InterstitialListener(AdController owner, int mode) {
		super();
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	public final void d() {

	}

	@Override
	public final void c() {
		// Reloads in mode 2, so the reload never takes the mode-1 branch.
		owner.loadInterstitial(2);
	}

	@Override
	public final void b() {

	}

	@Override
	public final void a() {
		// Only mode 1, set by init, calls b() here.
		if (mode == 1) {
			owner.interstitial.b();
		}
	}

	@Override
	public final void a(int error) {

	}
}
