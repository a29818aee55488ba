/*
 * More button of the exit dialog: posts the developer page to the UI thread through the owner's
 * showMoreApps.
 */
package com.ads.promo;

import android.content.DialogInterface;

final class MoreAppsClickListener implements DialogInterface.OnClickListener {
	final AdController owner;
	
	MoreAppsClickListener(AdController owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.showMoreApps();
	}
}
