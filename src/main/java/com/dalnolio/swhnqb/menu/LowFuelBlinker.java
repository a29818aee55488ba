/*
 * Image actor that, each frame, reads the HUD gauge's fuel level and drives the stage's separate
 * low-fuel warning actor, whose blink is a forever fade loop.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class LowFuelBlinker extends Image {
    final GameStage gameStage;

    LowFuelBlinker(GameStage gameStage, TextureRegion region) {
        super(region);
        this.gameStage = gameStage;
    }

    /**
     * Clamps negative fuel to zero, then shows the low-fuel warning at or below 0.2 and hides it
     * above that.
     */
    @Override
    public final void act(float delta) {
        super.act(delta);
        HudFuelGauge gauge = this.gameStage.fuelGauge;
        if (gauge.fuelLevel <= 0.0f) {
            gauge.fuelLevel = 0.0f;
        }
        if (gauge.fuelLevel > 0.2f) {
            // The visibility checks make each switch happen once per crossing, so the loop is
            // added once and not every frame.
            if (this.gameStage.lowFuelWarning.isVisible()) {
                this.gameStage.lowFuelWarning.setVisible(false);
                // Stopping the loop here means a later show starts a single fresh loop.
                this.gameStage.lowFuelWarning.clearActions();
            }
        } else if (!this.gameStage.lowFuelWarning.isVisible()) {
            this.gameStage.lowFuelWarning.setVisible(true);
            // One blink cycle takes two seconds: one second fading out, one fading in.
            this.gameStage.lowFuelWarning.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(1.0f, Interpolation.sineOut), Actions.fadeIn(1.0f, Interpolation.sineIn))));
        }
    }
}
