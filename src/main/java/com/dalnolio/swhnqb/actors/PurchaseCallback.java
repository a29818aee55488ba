/*
 * Hook that PurchasePrompt's yes handler calls once the cost has been deducted.
 */
package com.dalnolio.swhnqb.actors;

public interface PurchaseCallback {
    void onPurchased();
}
