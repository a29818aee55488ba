/*
 * Draws the fuel gauge's bar directly from the gauge's region and level, not from an Image
 * drawable; HudFuelGauge creates this actor and updates both values.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class FuelBar extends Image {
   final HudFuelGauge gauge;

   FuelBar(HudFuelGauge gauge) {
      this.gauge = gauge;
   }

   public final void draw(Batch batch, float parentAlpha) {
      // the bar width shrinks with the remaining fuel
      batch.draw(this.gauge.fuelRegion, 23.0F, 10.0F, (int)(this.gauge.fuelRegion.getRegionWidth() * this.gauge.fuelLevel), this.gauge.fuelRegion.getRegionHeight());
   }
}
