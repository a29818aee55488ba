package com.c.billing;

import com.android.vending.billing.util.n;

/**
 * An owned pack is consumed, so it can be bought again.
 */
final class InventoryQueryListener implements n {
	@Override
	public final void a(boolean success, String[] owned) {
		if (!success || PurchaseManager.billingHelper == null) {
			return;
		}
		for (String sku : owned) {
			if (sku.equals(PurchaseManager.productId)) {
				PurchaseManager.billingHelper.a(sku, PurchaseManager.consumeListener);
			}
		}
	}
}
