package com.google.android.gms.ads;

/**
 * Stand-in for the Play services ad request (obfuscated name d_2); carries nothing.
 */
public final class d_2 {
	d_2() {
	}
}
