package com.android.vending.billing.util;

/** Stand-in for the billing helper's exception. */
public class i extends Exception {
}
