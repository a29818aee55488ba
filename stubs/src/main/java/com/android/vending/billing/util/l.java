package com.android.vending.billing.util;

/** Stand-in for the billing helper's purchase-finished listener. */
public interface l {
	void a(boolean paid, String sku);
}
