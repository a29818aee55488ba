/*
 * Holds the fuel level in fuelLevel, from 1 (full) down to 0, which FuelBar reads to size the bar.
 * Drain runs only after start, and stops while paused or while BoostBar reports oil active.
 * Running dry ends the round through the stage's warning and game over. reset stops drain and
 * fills the tank; refill fills it without touching the drain flag.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalnolio.swhnqb.actors.BoostBar;
import com.dalnolio.swhnqb.actors.Vehicle;
import com.norlelor.hillgame.core.GameState;
import com.norlelor.hillgame.core.VehicleType;

public final class HudFuelGauge extends Group {
   GameStage stage;
   float fuelLevel = 1.0F;
   Image gasolineIcon;
   boolean draining = false;
   TextureRegion fuelRegion;
   Image fuelBar;

   public HudFuelGauge(GameStage stage) {
      this.stage = stage;
      TextureAtlas atlas = stage.atlas;
      this.gasolineIcon = new Image(atlas.findRegion("gasoline2"));
      // A copy, flipped once here, so the atlas's own region stays as it is; FuelBar draws this
      // region every frame.
      this.fuelRegion = new TextureRegion(atlas.findRegion("gasoline3"));
      this.fuelRegion.flip(true, false);
      this.fuelBar = new FuelBar(this);
      this.gasolineIcon.setPosition(0.0F, 0.0F);
      this.addActor(this.gasolineIcon);
      this.addActor(this.fuelBar);
   }

   public final void refill() {
      this.fuelLevel = 1.0F;
   }

   public final void act(float delta) {
      super.act(delta);
      if(!GameScreen.paused && !BoostBar.isOilActive()) {
         if(this.draining) {
            // Uses the frame time from Gdx.graphics, not the act delta.
            float deltaTime = Gdx.graphics.getDeltaTime();
            // the armored vehicle burns less fuel, depending on its boost scale
            if(GameState.vehicle == VehicleType.ARMORED) {
               // Drains 0.01 per second times (1 - boostScale), plus 0.01; with boostScale 0.5
               // that is 0.015 per second, about 67 s per tank, against 50 s at the default 0.02.
               this.fuelLevel = this.fuelLevel - 0.01F * deltaTime * (1.0F - Vehicle.boostScale) - 0.01F * deltaTime;
            } else {
               this.fuelLevel -= 0.02F * deltaTime;
            }

            if(this.fuelLevel < 0.0F && !this.stage.gameOver) {
               this.stage.showWarning(GameEvent.OUT_OF_FUEL);
               this.stage.triggerGameOver();
               this.fuelLevel = 0.0F;
            }

         }
      }
   }

   public final void reset() {
      this.draining = false;
      this.fuelLevel = 1.0F;
   }

   public final void start() {
      this.draining = true;
   }
}
