/*
 * When billing setup succeeds, inventory is queried; a failed setup does nothing.
 */
package com.c.billing;

import com.android.vending.billing.util.c;

final class SetupFinishedListener implements c {
	@Override
	public final void a(boolean success) {
		if (success) {
			PurchaseManager.queryInventory();
		}
	}
}
