package com.android.vending.billing.util;

/** Stand-in for the billing helper's setup-finished listener. */
public interface c {
	void a(boolean success);
}
