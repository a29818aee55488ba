/*
 * Lets the player drag the garage's car group sideways with the first pointer and, on release,
 * either springs it back or slides it one 800-pixel page and changes GameState.vehicle. touchDown
 * records both the finger's stage position and the group's position, and touchDragged and touchUp
 * measure everything from those saved values. The arrows are hidden as soon as a touch starts;
 * nothing here shows them again.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.norlelor.hillgame.core.GameState;
import com.norlelor.hillgame.core.VehicleType;

final class CarSwipeListener extends InputListener {
    /**
     * Car group position captured at touchDown; snapBack returns here and every slide target is
     * offset from startX.
     */
    float startX;
    float startY;
    final GarageScreen garageScreen;
    float touchStartX;
    float touchStartY;
    /**
     * Distance of one page slide; the animation durations below divide by the same 800 as a speed
     * in pixels per second.
     */
    private final float screenWidth = 800.0f;

    CarSwipeListener(GarageScreen garageScreen) {
        this.garageScreen = garageScreen;
    }

    // Moves the car group back to the position it had when the touch began.
    private void snapBack(float stageX) {
        // Duration comes from the finger's travel, not the group's current offset, so a 160-pixel
        // drag springs back in 0.2 seconds.
        float duration = Math.abs(this.touchStartX - stageX) / 800.0f;
        this.garageScreen.carGroup.clearActions();
        this.garageScreen.carGroup.addAction(Actions.moveTo(this.startX, this.startY, duration));
    }

    // Moves the car group to the given x, taking longer the farther it has to go.
    private void slideTo(float x) {
        // After a 200-pixel leftward drag the group sits 200 pixels left of start, so sliding to
        // startX - 800 covers 600 pixels in 0.75 seconds.
        float duration = Math.abs(x - this.garageScreen.carGroup.getX()) / 800.0f;
        // Clearing first keeps an earlier move still running from fighting the new one.
        this.garageScreen.carGroup.clearActions();
        this.garageScreen.carGroup.addAction(Actions.moveTo(x, this.startY, duration));
    }

    @Override
    public final boolean touchDown(InputEvent inputEvent, float x, float y, int pointer, int button) {
        // Only the first pointer starts a swipe; returning true makes scene2d route the later drag
        // and up events for this touch here.
        if (pointer != 0) {
            return false;
        }
        this.touchStartX = inputEvent.getStageX();
        this.touchStartY = inputEvent.getStageY();
        this.startX = this.garageScreen.carGroup.getX();
        this.startY = this.garageScreen.carGroup.getY();
        this.garageScreen.leftArrow.setVisible(false);
        this.garageScreen.rightArrow.setVisible(false);
        return true;
    }

    @Override
    public final void touchDragged(InputEvent inputEvent, float x, float y, int pointer) {
        if (pointer == 0) {
            float dragX = inputEvent.getStageX() - this.touchStartX;
            float offset;
            // At the two ends the drag is capped at 400 pixels toward the side with no neighbour:
            // a JEEP drag of +600 moves the group only to startX + 400.
            if (GameState.vehicle == VehicleType.JEEP) {
                offset = dragX > 400.0f ? 400.0f : dragX;
            } else {
                offset = (GameState.vehicle == VehicleType.MOON && dragX < -400.0f) ? -400.0f : dragX;
            }
            this.garageScreen.carGroup.setX(this.startX + offset);
        }
    }

    @Override
    public final void touchUp(InputEvent inputEvent, float x, float y, int pointer, int button) {
        if (pointer == 0) {
            float dragX = inputEvent.getStageX() - this.touchStartX;
            // Releases within 150 pixels, inclusive, count as no swipe and always spring back.
            if (Math.abs(dragX) <= 150.0f) {
                snapBack(inputEvent.getStageX());
                return;
            }
            // GameState.vehicle is updated at once while the slide animation is still running. A
            // rightward drag selects the value one lower and a leftward drag one higher, except
            // that JEEP ignores rightward swipes and MOON ignores leftward ones.
            switch (GameState.vehicle) {
                case JEEP:
                    if (dragX > 0.0f) {
                        snapBack(inputEvent.getStageX());
                        return;
                    }
                    slideTo(this.startX - this.screenWidth);
                    GameState.vehicle = VehicleType.TRUCK;
                    return;
                case TRUCK:
                case RACE_CAR:
                case MOTOR:
                case MOTOR2:
                case ARMORED:
                    if (dragX > 0.0f) {
                        slideTo(this.startX + this.screenWidth);
                        GameState.vehicle = VehicleType.fromValue(GameState.vehicle.getValue() - 1);
                        return;
                    }
                    slideTo(this.startX - this.screenWidth);
                    GameState.vehicle = VehicleType.fromValue(GameState.vehicle.getValue() + 1);
                    return;
                case MOON:
                    if (dragX < 0.0f) {
                        snapBack(inputEvent.getStageX());
                        return;
                    }
                    slideTo(this.startX + this.screenWidth);
                    GameState.vehicle = VehicleType.ARMORED;
                    return;
                default:
                    return;
            }
        }
    }
}
