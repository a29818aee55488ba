/*
 * Turns touches on the left key into braking: press and release set leftPressed, which
 * GameStage.act polls each frame to brake, and a tap brakes once more.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class LeftButtonListener extends ActorGestureListener {
   final GameStage owner;

   LeftButtonListener(GameStage owner) {
      this.owner = owner;
   }

   public final void tap(InputEvent event, float x, float y, int count, int button) {
      this.owner.screen.worldStage.getVehicle().applyBrake();
   }

   public final void touchDown(InputEvent event, float x, float y, int pointer, int button) {
      this.owner.leftPressed = true;
   }

   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      // Clears the flag for any pointer, so lifting one of two fingers on the key stops braking.
      this.owner.leftPressed = false;
   }
}
