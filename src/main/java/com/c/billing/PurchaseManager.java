/*
 * Static holder that keeps one Activity and one b instance and forwards purchase calls to it
 * through b's overloaded a methods. initialize must run before queryInventory, purchase or
 * handleActivityResult, since each of these dereferences billingHelper, and dispose sets it back
 * to null. Checked i failures from these calls are only printed, so callers get no error signal.
 */
package com.c.billing;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.util.b;
import com.android.vending.billing.util.i;
import com.android.vending.billing.util.j;
import com.android.vending.billing.util.l;
import com.android.vending.billing.util.n;

public final class PurchaseManager {
	protected static PurchaseListener gameListener;
	private static Activity activity;
	static String productId="android.test.purchased";
	/**
	 * Read by FHillActivity.applyLevelHint, where values 1 to 6 select a coin amount and any other
	 * value grants nothing.
	 */
	public static int level=0;
	// The helper object
	static b billingHelper;
	
	// Listener that's called when the inventory query finishes
	static n inventoryListener = new InventoryQueryListener();;
	
	// Listener that's called when we finish a purchase flow
	static l purchaseListener = new PurchaseFinishedListener();

	static j consumeListener = new ConsumeFinishedListener();

	
	public static void queryInventory() {
		try {
			billingHelper.a(inventoryListener);				
		} catch (i e) {
			e.printStackTrace();
		}
	};

	
	public static void initialize(Activity activity){
		PurchaseManager.activity=activity;
		billingHelper = new b(
	            activity,
	            "YOUR_BASE64_ENCODED_PUBLIC_KEY"
	    );
		// The setup listener is a fresh SetupFinishedListener on each initialize.
		billingHelper.a(new SetupFinishedListener());;
	}
	public static void setListener(PurchaseListener listener){
		PurchaseManager.gameListener = listener;
	}
	public static void purchase(String productId){
		// Stored before the call so the id is recorded even if b throws i.
		PurchaseManager.productId=productId;
		try {
			billingHelper.a(
	            activity,
	            productId,
	            purchaseListener,
	            "mypurchasetoken"
	        );
		} catch (i e){
		 e.printStackTrace();
		}
	}
	public static boolean handleActivityResult(int requestCode, int resultCode, Intent data){
		// FHillActivity passes the result to the superclass only when this returns false.
		return billingHelper.a(requestCode, resultCode, data);
	}
	public static void dispose(){
		if (billingHelper != null){
			try {
				billingHelper.a();
			} catch (i e){
				e.printStackTrace();
			}	
		}
		// Nulled even when teardown throws, so any later call other than dispose needs initialize
		// again.
		billingHelper = null;	
	}
}
