package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.audio.sound.SoundManager;

final class ShowMissionsListener extends ChangeListener {
    final GarageScreen garageScreen;

    ShowMissionsListener(GarageScreen garageScreen) {
        this.garageScreen = garageScreen;
    }

    @Override
    public final void changed(ChangeEvent changeEvent, Actor actor) {
        SoundManager.getInstance().play(1);
        // In scene2d, addActor places the mission dialog last among the children, so it draws above
        // the others; it is then refreshed and the game marked paused.
        this.garageScreen.addActor(this.garageScreen.missionDialog);
        this.garageScreen.missionDialog.refreshList();
        this.garageScreen.menu.paused = true;
    }
}
