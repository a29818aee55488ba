package com.dalnolio.swhnqb.actors;

import com.audio.sound.SoundManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.norlelor.hillgame.core.GamePrefs;

final class YesListener extends ChangeListener {
  YesListener(final PurchasePrompt prompt) {
    super();
    this.prompt = prompt;
  }

  final PurchasePrompt prompt;

  /**
   * Two-step flow. The first press buys when coins suffice. Otherwise it swaps the text and sets
   * confirming, so the next press closes the prompt and opens the shop.
   */
  public final void changed(final ChangeEvent event, final Actor actor) {
    // Play sound
    SoundManager.getInstance().playEffect(4);

    if (!this.prompt.confirming) {
      // Check if we have enough coins
      if (GamePrefs.getCoins() >= this.prompt.cost) {
        // Consume coins
        GamePrefs.addCoins(-this.prompt.cost, true);

        // Refresh game hud
        this.prompt.game.getHud().refresh();

        // Make callback
        this.prompt.callback.onPurchased();

        // Hide
        this.prompt.remove();

        // Resume game
        this.prompt.game.setPaused(false);
      } else {
        // Change message text
        this.prompt.message.setText("You dont have enough\n" +
                                   "coins. Would you like to\n" +
                                   "purchase some?");
        // The three-line text changes the message height, so the top-anchored position must be
        // recomputed.
        this.prompt.message.setPosition(this.prompt.itemImage.getX()+75,
            this.prompt.itemImage.getY()+this.prompt.itemImage.getHeight()-
            this.prompt.message.getHeight()-50);

        // Set flag
        this.prompt.confirming = true;
      }
    } else {
      // No possible refund
      this.prompt.remove();

      // Resume game
      this.prompt.game.setPaused(false);

      // Reset flag
      this.prompt.confirming = false;

      // Go to shop
      this.prompt.game.toShop();
    }
  }
}
