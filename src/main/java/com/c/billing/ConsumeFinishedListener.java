package com.c.billing;

import com.android.vending.billing.util.j;

/**
 * A consumed pack grants its coins through the game listener.
 */
final class ConsumeFinishedListener implements j {
	@Override
	public final void a(boolean success, String sku) {
		if (success && PurchaseManager.gameListener != null) {
			PurchaseManager.gameListener.applyLevelHint();
		}
	}
}
