package com.google.android.gms.ads;

/**
 * Stand-in for the Play services ad request builder (obfuscated name e_2).
 */
public final class e_2 {
	public e_2() {
	}

	/** Builds the request. */
	public d_2 a() {
		return new d_2();
	}
}
