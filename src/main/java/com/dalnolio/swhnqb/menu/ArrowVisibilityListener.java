/*
 * On a tap, plays sound 3 and then sets the garage screen's left and right arrows to match the
 * vehicle currently stored in GameState.vehicle.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.audio.sound.SoundManager;
import com.norlelor.hillgame.core.GameState;
import com.norlelor.hillgame.core.VehicleType;

final class ArrowVisibilityListener extends ActorGestureListener {
    final GarageScreen garageScreen;

    ArrowVisibilityListener(GarageScreen garageScreen) {
        this.garageScreen = garageScreen;
    }

    @Override
    public final void tap(InputEvent inputEvent, float x, float y, int count, int button) {
        SoundManager.getInstance().play(3);
        // JEEP hides only the left arrow and MOON hides only the right one, matching the two ends
        // that CarSwipeListener refuses to swipe past; every other vehicle shows both arrows.
        if (GameState.vehicle == VehicleType.JEEP) {
            this.garageScreen.leftArrow.setVisible(false);
            this.garageScreen.rightArrow.setVisible(true);
        } else if (GameState.vehicle == VehicleType.MOON) {
            this.garageScreen.leftArrow.setVisible(true);
            this.garageScreen.rightArrow.setVisible(false);
        } else {
            this.garageScreen.leftArrow.setVisible(true);
            this.garageScreen.rightArrow.setVisible(true);
        }
    }
}
