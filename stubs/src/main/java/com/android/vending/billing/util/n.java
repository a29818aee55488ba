package com.android.vending.billing.util;

/** Stand-in for the billing helper's inventory-query listener: the skus owned. */
public interface n {
	void a(boolean success, String[] owned);
}
