package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class LowFuelBlinker extends Image {
    final GameStage screen;

    LowFuelBlinker(GameStage screen, TextureRegion region) {
        super(region);
        this.screen = screen;
    }

    /**
     * Clamps negative fuel to zero, then shows the low-fuel warning at or below 0.2 and hides it
     * above that.
     */
    @Override
    public final void act(float delta) {
        super.act(delta);
        HudFuelGauge gauge = this.screen.fuelGauge;
        if (gauge.fuelLevel <= 0.0f) {
            gauge.fuelLevel = 0.0f;
        }
        if (gauge.fuelLevel > 0.2f) {
            if (this.screen.lowFuelWarning.isVisible()) {
                this.screen.lowFuelWarning.setVisible(false);
                this.screen.lowFuelWarning.clearActions();
            }
        } else if (!this.screen.lowFuelWarning.isVisible()) {
            this.screen.lowFuelWarning.setVisible(true);
            this.screen.lowFuelWarning.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(1.0f, Interpolation.sineOut), Actions.fadeIn(1.0f, Interpolation.sineIn))));
        }
    }
}
