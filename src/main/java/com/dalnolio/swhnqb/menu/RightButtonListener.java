/*
 * Turns touches on the right key into acceleration: press and release set rightPressed, which
 * GameStage.act polls to accelerate and start fuel drain, and a tap accelerates once more.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class RightButtonListener extends ActorGestureListener {
   final GameStage owner;

   RightButtonListener(GameStage owner) {
      this.owner = owner;
   }

   public final void tap(InputEvent event, float x, float y, int count, int button) {
      this.owner.screen.worldStage.getVehicle().accelerate();
   }

   public final void touchDown(InputEvent event, float x, float y, int pointer, int button) {
      this.owner.rightPressed = true;
   }

   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      // Any pointer's release clears the flag, even if another finger still holds the key.
      this.owner.rightPressed = false;
   }
}
