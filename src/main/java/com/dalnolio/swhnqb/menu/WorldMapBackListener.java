/*
 * Back button handler: on a change event, which a click fires, it plays sound 1 and returns the
 * menu to its cover screen.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.audio.sound.SoundManager;

final class WorldMapBackListener extends ChangeListener {
	
	final WorldMapScreen owner;
	
	WorldMapBackListener(WorldMapScreen owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		SoundManager.getInstance().play(1);
		owner.menu.setLevel2Cover();
	}
}
