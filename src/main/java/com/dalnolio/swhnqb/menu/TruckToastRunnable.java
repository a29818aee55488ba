/*
 * Shows a long toast saying the truck is already unlocked, using the Android application as its
 * Context; TruckOfferListener posts it to the UI thread.
 */
package com.dalnolio.swhnqb.menu;

import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.dalnolio.hillgame.FHillActivity;

final class TruckToastRunnable implements Runnable {
	final TruckOfferListener truckOffer;

	TruckToastRunnable(TruckOfferListener truckOffer) {
		this.truckOffer = truckOffer;
	}

	@Override
	public final void run() {
		Toast.makeText((FHillActivity) Gdx.app, "Already Unlock Truck",
				Toast.LENGTH_LONG).show();
	}
}
