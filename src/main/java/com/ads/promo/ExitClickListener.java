/*
 * Exit button of the exit dialog: ends the whole process with status 0 through System.exit.
 */
package com.ads.promo;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
	final AdController owner;
	
	ExitClickListener(AdController owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		System.exit(0);
	}
}
