package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the obfuscated in-app billing helper (b) used by com.c.billing. No billing service:
 * setup succeeds, the inventory holds no purchase, and a purchase flow starts the store's purchase
 * page for a result, whose answer comes back through the activity's onActivityResult to
 * a(int, int, Intent): not paid unless a test sets paid.
 */
public class b {
	/** Only a test sets this; when true a purchase flow answers paid. */
	public static boolean paid;
	static final int REQUEST = 10001;
	private String pendingSku;
	private l pendingListener;
	private boolean pendingPaid;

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
	public void a(final Activity activity, final String sku, l listener, String payload) throws i {
		Log.i("BillingStub", "purchase " + sku + " paid=" + paid);
		pendingSku = sku;
		pendingListener = listener;
		pendingPaid = paid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				activity.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku), REQUEST);
			}
		});
	}

	/** Consumes the purchase of sku. */
	public void a(String sku, j listener) {
		listener.a(true, sku);
	}

	/** Handles an activity result: claims the purchase page's answer and tells the flow's listener. */
	public boolean a(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST || pendingListener == null) {
			return false;
		}
		l listener = pendingListener;
		pendingListener = null;
		Log.i("BillingStub", "result " + pendingSku + " paid=" + pendingPaid);
		listener.a(resultCode == Activity.RESULT_OK && pendingPaid, pendingSku);
		return true;
	}

	/** Disposes the helper. */
	public void a() throws i {
	}
}
