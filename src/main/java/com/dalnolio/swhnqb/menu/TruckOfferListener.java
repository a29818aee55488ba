/*
 * Reacts to a tap on the main menu gift: if the truck is already owned it posts a toast to the
 * Android UI thread, otherwise it opens the limited-time offer overlay on the menu screen's stage.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.audio.sound.SoundManager;
import com.dalnolio.hillgame.FHillActivity;
import com.norlelor.hillgame.core.GamePrefs;
import com.norlelor.hillgame.core.VehicleType;

final class TruckOfferListener extends ActorGestureListener {
	final MainMenu menu;

	TruckOfferListener(MainMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void touchDown(InputEvent event, float x, float y, int pointer, int button) {
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	}

	@Override
	public final void tap(InputEvent event, float x, float y, int count, int button) {
		super.tap(event, x, y, count, button);
		Gdx.app.log(this.getClass().getName(), "tap offer");
		SoundManager.getInstance().playSound(1);

		// Toasts must be created on Android's UI thread, not the render thread this tap arrives
		// on, hence runOnUiThread.
		if (GamePrefs.isCarBought(VehicleType.TRUCK.getValue())) {
			((FHillActivity) Gdx.app).runOnUiThread(new TruckToastRunnable(this));
		} else {
			// Opens the offer as it was built; MenuStage's BACK dismisses it through inLevelMenu.
			menu.game.limitOffer.lockImage.getColor().a = 1;
			menu.game.limitOffer.panel.setPosition(190, 60);
			menu.game.inLevelMenu = true;
			menu.game.stage.addActor(menu.game.limitOffer);
		}
	}
}
