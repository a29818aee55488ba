/*
 * Links the garage's shop button to the menu. The garage reference is kept, and its menu field is
 * read only when the event fires, so toShop goes to whichever menu the garage holds then.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.audio.sound.SoundManager;

final class GarageShopListener extends ChangeListener {
    final GarageScreen garageScreen;

    GarageShopListener(GarageScreen garageScreen) {
        this.garageScreen = garageScreen;
    }

    /**
     * Plays sound 1 on every change event, then hands control to the game's toShop.
     */
    @Override
    public final void changed(ChangeEvent changeEvent, Actor actor) {
        SoundManager.getInstance().play(1);
        this.garageScreen.menu.toShop();
    }
}
