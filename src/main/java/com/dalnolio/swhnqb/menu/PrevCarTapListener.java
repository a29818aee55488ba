/*
 * On a tap, plays sound 1, selects the previous vehicle by value, and animates the garage's car
 * group to that vehicle's page over 0.8 seconds. The arrows are hidden while the group moves.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.audio.sound.SoundManager;
import com.norlelor.hillgame.core.GameState;
import com.norlelor.hillgame.core.VehicleType;

final class PrevCarTapListener extends ActorGestureListener {
    final GarageScreen garageScreen;

    PrevCarTapListener(GarageScreen garageScreen) {
        this.garageScreen = garageScreen;
    }

    @Override
    public final void tap(InputEvent inputEvent, float x, float y, int count, int button) {
        SoundManager.getInstance().play(1);
        // The selection changes first, so the move target below is computed from the new vehicle.
        GameState.vehicle = VehicleType.fromValue(GameState.vehicle.getValue() - 1);
        this.garageScreen.carGroup.clearActions();
        // The target is absolute, minus ordinal times 800, so ordinal 1 ends at x -800 wherever an
        // interrupted move left the group.
        this.garageScreen.carGroup.addAction(Actions.moveTo(-(GameState.vehicle.ordinal() * 800), this.garageScreen.carGroup.getY(), 0.8f));
        this.garageScreen.leftArrow.setVisible(false);
        this.garageScreen.rightArrow.setVisible(false);
    }
}
