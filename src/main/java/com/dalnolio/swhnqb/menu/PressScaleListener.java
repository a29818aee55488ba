/*
 * Enlarges a pressed play button to 1.15 and resets it to 1 on release. Clearing its actions on
 * press stops the forever pulse from showUnlocked, which is not restarted here.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class PressScaleListener extends ActorGestureListener {

	final WorldMapScreen owner;

	PressScaleListener(WorldMapScreen owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		event.getTarget().setScale(1.15f);
		event.getTarget().clearActions();
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		event.getTarget().setScale(1);
	}
}
