package com.android.vending.billing.util;

/** Stand-in for the billing helper's consume-finished listener. */
public interface j {
	void a(boolean success, String sku);
}
