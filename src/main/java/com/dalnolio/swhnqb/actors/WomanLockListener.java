/*
 * Tap handler on the lock image. It plays sound 1, pauses the menu screen, adds the purchase
 * prompt to the selector's parent and resets the prompt to its stored message. The selector must
 * have a parent at tap time, and onPurchased later unpauses the screen.
 */
package com.dalnolio.swhnqb.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class WomanLockListener extends ActorGestureListener {
  final CharacterSelector selector;

  WomanLockListener(CharacterSelector selector) {
    this.selector = selector;
  }

  @Override
  public final void tap(InputEvent event, float x, float y, int count, int button) {
    com.audio.sound.SoundManager.getInstance().play(1);
    selector.game.setPaused(true);
    selector.getParent().addActor(selector.unlockDialog);
    selector.unlockDialog.setMessage(selector.unlockDialog.messageText);
  }
}
