/*
 * On a tap, sets the game's paused flag held by the slot and adds the slot's unlock dialog to the
 * shop group, where it is drawn last among that group's children.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class SlotTapListener extends ActorGestureListener {
   final VehicleUnlockView slot;

   SlotTapListener(VehicleUnlockView slot) {
      this.slot = slot;
   }

   @Override
   public final void tap(InputEvent event, float x, float y, int count, int button) {
      this.slot.game.paused = true;
      this.slot.game.shop.addActor(this.slot.unlockDialog);
   }
}
