/*
 * Once posted, shows the exit dialog from the shared instance.
 */
package com.ads.promo;

final class ExitDialogRunnable implements Runnable {
	@Override
	public final void run() {
		AdHelper.instance.showExitDialog();
	}
}
