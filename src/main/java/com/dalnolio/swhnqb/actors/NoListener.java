/*
 * Handles the prompt's no button: it clears confirming so the next yes press again tries to buy,
 * restores the first message, removes the prompt and unpauses the screen.
 */
package com.dalnolio.swhnqb.actors;

import com.audio.sound.SoundManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

final class NoListener extends ChangeListener {
  NoListener(final PurchasePrompt prompt) {
    super();
    this.prompt = prompt;
  }

  final PurchasePrompt prompt;

  public final void changed(final ChangeEvent event, final Actor actor) {
    // Play sound
    SoundManager.getInstance().playEffect(4);

    // Switch flag
    this.prompt.confirming = false;

    // Reset text
    this.prompt.message.setText(this.prompt.messageText);
    // Recomputed after setText because the y uses the new label height, which keeps the text's top
    // 50 below the image top.
    this.prompt.message.setPosition(this.prompt.itemImage.getX()+75,
        this.prompt.itemImage.getY()+this.prompt.itemImage.getHeight()-
        this.prompt.message.getHeight()-50);

    // Hide
    this.prompt.remove();

    // Resume game
    this.prompt.game.setPaused(false);
  }
}
