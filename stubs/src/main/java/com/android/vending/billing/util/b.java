package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the obfuscated in-app billing helper (b) used by com.c.billing. No billing service:
 * setup succeeds, the inventory holds no purchase, and a purchase flow finishes (posted to the main
 * thread, as the real answer comes later through the activity) as not paid unless a test sets paid.
 */
public class b {
	/** Only a test sets this; when true a purchase flow answers paid. */
	public static boolean paid;

	public b(Context context, String base64PublicKey) {
	}

	/** Starts setup. */
	public void a(c listener) {
		listener.a(true);
	}

	/** Queries the inventory. */
	public void a(n listener) throws i {
		listener.a(true, new String[0]);
	}

	/** Launches the purchase flow of sku. */
	public void a(Activity activity, final String sku, final l listener, String payload) throws i {
		Log.i("BillingStub", "purchase " + sku + " paid=" + paid);
		final boolean answer = paid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.a(answer, sku);
			}
		});
	}

	/** Consumes the purchase of sku. */
	public void a(String sku, j listener) {
		listener.a(true, sku);
	}

	/** Handles an activity result; this stand-in claims none. */
	public boolean a(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/** Disposes the helper. */
	public void a() throws i {
	}
}
