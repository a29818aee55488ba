/*
 * Sits on the whole levels group during the tutorial and reacts only when the tapped actor is
 * named "teach". It then plays sound 3 and moves the menu to car selection.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.audio.sound.SoundManager;

final class TeachTapListener extends ActorGestureListener {

	final WorldMapScreen owner;

	TeachTapListener(WorldMapScreen owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void tap(InputEvent event, float x, float y, int count, int button) {
		final String id = event.getTarget().getName();
		if (id != null && id.equals("teach")) {
			SoundManager.getInstance().play(3);  
			owner.menu.setLevel2SelectCar();
		}
	}
}
