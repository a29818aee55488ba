/*
 * Handles taps on one stage card of the world map. A tap on the picture named "teach" loads the
 * tutorial with the jeep. A tap on the centred card either opens car selection for an open stage
 * or offers to buy it.
 */
package com.dalnolio.swhnqb.menu;

import android.util.Log;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.norlelor.hillgame.core.GamePrefs;
import com.norlelor.hillgame.core.GameState;
import com.norlelor.hillgame.core.StageType;
import com.norlelor.hillgame.core.LoadStep;
import com.norlelor.hillgame.core.VehicleType;
import com.audio.sound.SoundManager;

final class LevelTapListener extends ActorGestureListener {

	final WorldMapScreen owner;
	final int levelIndex;

	LevelTapListener(WorldMapScreen owner, int levelIndex) {
		super();
		this.owner = owner;
		this.levelIndex = levelIndex;
	}

	@Override
	public void tap(InputEvent event, float x, float y, int count, int button) {
		final String id = event.getTarget().getName();
		if (id != null && id.equals("levelsGroup"))
			return;
		if (id != null && id.equals("teach")) {
			MenuScreen menu = owner.menu;
			GameState.vehicle = VehicleType.JEEP;
			GameState.stage = StageType.TEACH;
			menu.game.getLoadingScreen().startLoad(LoadStep.LoadTeach);
			menu.game.setScreen(menu.game.getLoadingScreen());
			return;
		}
		// Only the centred card reacts, so taps on side cards do nothing. A card's index is its
		// stage id minus one, as in showLocked and showUnlocked.
		if (levelIndex == owner.currentWorld.getId() - 1) {
			SoundManager.getInstance().play(3);
			Log.i("dq", "buyStage: " + GameState.stage.toString() + GamePrefs.isStageBought(GameState.stage));
			// showUnlocked makes the play button visible, so a stage opened by distance also
			// passes here without being bought.
			if (GamePrefs.isStageBought(owner.currentWorld) || owner.playButtons[levelIndex].isVisible()) {
				owner.menu.setLevel2SelectCar();
			} else {
				// The price is read one slot below the card index, e.g. card 2 reads stageCoins[1]
				// = 40000. Pausing the menu and adding the prompt to the screen shows the purchase
				// dialog.
				owner.purchaseDialog.setMessage("WOULD YOU LIKE TO SPEND\n"
						+ owner.stageCoins[owner.currentWorld.getId() - 2] + " COINS TO BUY\nTHIS STAGE?");
				owner.purchaseDialog.setCost(owner.stageCoins[owner.currentWorld.getId() - 2]);
				owner.menu.paused = true;
				owner.addActor(owner.purchaseDialog);
			}
		}
	}
}
