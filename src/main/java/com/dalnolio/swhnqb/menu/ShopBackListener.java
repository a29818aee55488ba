/*
 * Change listener for the shop's back button: plays a sound and hands control to the menu screen's
 * backFromShop.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.audio.sound.SoundManager;

final class ShopBackListener extends ChangeListener {
	final ShopPanel screen;

	ShopBackListener(ShopPanel screen) {
		this.screen = screen;
	}
	
	@Override
    public final void changed(ChangeEvent event, Actor actor) {
		SoundManager.getInstance().playSound(1);
		screen.mainScreen.backFromShop();
	}
}
