package com.c.billing;

/**
 * Told when a coin pack has been paid and consumed; PurchaseManager.level says which.
 */
public interface PurchaseListener {
	void applyLevelHint();
}
