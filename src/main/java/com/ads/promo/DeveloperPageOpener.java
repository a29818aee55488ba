/*
 * Runnable that opens the developer page through its owner when run.
 */
package com.ads.promo;

final class DeveloperPageOpener implements Runnable {
	final AdController owner;
	
	DeveloperPageOpener(AdController owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.openDeveloperPage();
	}
}
