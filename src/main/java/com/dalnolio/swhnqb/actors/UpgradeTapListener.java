package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.audio.sound.SoundManager;

final class UpgradeTapListener extends ActorGestureListener {
	final CarUpgradePanel panel; // panel containing listener

	UpgradeTapListener (CarUpgradePanel panel){
		this.panel = panel;
	}

	/**
	 * Each tap pauses the menu and shows the shared popup in the shop; its text and cost depend on
	 * the panel's current level.
	 */
	@Override 
	public final void tap (InputEvent event, float x, float y, int count, int button) {
			SoundManager.getInstance().play(1);
			
			panel.screen.setPaused(true); // pause menu input
			panel.screen.getShop().addActor(panel.popup); // add purchase prompt to shop
			// set message to prompt purchase
			if (panel.level < panel.levels.levelCount){ // can be upgraded more
				panel.popup.setMessage("WOULD YOU LIKE TO SPEND\n"+panel.levels.costs[panel.level]+" COINS TO UPGRADE\nYOUR "+
					panel.carName+"?");// set cost of upgrade
				panel.popup.cost = panel .levels.costs[panel.level];
				panel.popup.noButton.setVisible(true);
			} else { // no more upgrade
				panel.popup.setMessage("YOU HAVE UPGRADED\n"+panel.carName+" TO\nMAXIMUM LEVEL."); 
				// At max level the popup has no price and no "no" button.
				panel.popup.cost = 0;
				panel.popup.noButton.setVisible(false); // hide
			}
	}
}
