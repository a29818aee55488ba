/*
 * Cancel button of the exit dialog: it cancels and then dismisses the dialog, and the app keeps
 * running.
 */
package com.ads.promo;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final AdController owner;
	
	CancelClickListener(AdController owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		dialog.dismiss();
	}
}
