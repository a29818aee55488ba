package com.c.billing;

import com.android.vending.billing.util.l;

/**
 * Only a paid purchase is consumed; an unpaid one ends here.
 */
final class PurchaseFinishedListener implements l {
	@Override
	public final void a(boolean paid, String sku) {
		if (paid && PurchaseManager.billingHelper != null) {
			PurchaseManager.billingHelper.a(sku, PurchaseManager.consumeListener);
		}
	}
}
