/*
 * Handles the offer panel's coin button. A tap sets the purchase prompt to a 20000-coin unlock and
 * adds it to the menu stage. touchDown and touchUp enlarge and restore the button the same way as
 * the back button.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.audio.sound.SoundManager;

final class UnlockCarListener extends ActorGestureListener {
    final Button coinButton;
    final OfferPanel panel;
    final LimitTimeOffer offer;
    
    UnlockCarListener(OfferPanel panel, Button coin, LimitTimeOffer offer) {
        this.panel = panel;
        this.coinButton = coin;
        this.offer = offer;
    }
    
    @Override
    public void tap(InputEvent event, float x, float y, int count, int button) {
        SoundManager.getInstance().playSound(1);
        offer.dialog.setMessage("WOULD YOU LIKE TO SPEND\n20000 COINS TO UNLOCK\nTHIS CAR?");
        // The cost shown in the message text is written separately, so the two must be changed
        // together.
        offer.dialog.setCost(20000);
        // Adding the prompt to the stage root shows it above the offer panel. The outcome returns
        // through the offer's onPurchased.
        offer.game.stage.getRoot().addActor(offer.dialog);
    }

    @Override
    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Grows the button by 3 px horizontally and 1 px vertically on each side. touchUp reverses
        // exactly this, so the calls must pair.
        coinButton.setBounds(coinButton.getX() - 3, coinButton.getY() - 1, coinButton.getWidth() + 6, coinButton.getHeight() + 2);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        coinButton.setBounds(coinButton.getX() + 3, coinButton.getY() + 1, coinButton.getWidth() - 6, coinButton.getHeight() - 2);
    }
    
}
