package com.google.android.gms.ads;

/**
 * Stand-in for the Play services ad listener (obfuscated name a_2): a() loaded, a(int) failed,
 * c() closed; b() and d() are the other callbacks. All do nothing unless overridden.
 */
public abstract class a_2 {
	public a_2() {
	}

	public void a() {
	}

	public void a(int error) {
	}

	public void b() {
	}

	public void c() {
	}

	public void d() {
	}
}
