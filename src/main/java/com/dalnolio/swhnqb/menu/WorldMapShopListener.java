/*
 * Shop button handler: on a change event, which a click fires, it plays sound 1 and moves the menu
 * to the shop.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.audio.sound.SoundManager;

final class WorldMapShopListener extends ChangeListener {

	final WorldMapScreen owner;

	WorldMapShopListener(WorldMapScreen owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		SoundManager.getInstance().play(1);
		owner.menu.toShop();
	}
}
