/*
 * Handles the offer panel's back button. A tap plays a sound and dismisses the offer. touchDown
 * and touchUp enlarge and then restore the button as press feedback.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.audio.sound.SoundManager;

final class OfferBackListener extends ActorGestureListener {
    
    final OfferPanel panel;
    final Button backButton;
    final LimitTimeOffer offer;
    
    OfferBackListener(OfferPanel panel, Button back, LimitTimeOffer offer) {
        this.panel = panel;
        this.backButton = back;
        this.offer = offer;
    }
    
    @Override
    public void tap(InputEvent event, float x, float y, int count, int button) {
        SoundManager.getInstance().playSound(1);
        offer.dismiss();
    }

    @Override
    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Grows the button by 3 px on each side and 1 px above and below. touchUp subtracts
        // exactly this amount, so the two calls must stay paired or the size drifts.
        backButton.setBounds(backButton.getX() - 3, backButton.getY() - 1, backButton.getWidth() + 6, backButton.getHeight() + 2);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        backButton.setBounds(backButton.getX() + 3, backButton.getY() + 1, backButton.getWidth() - 6, backButton.getHeight() - 2);
    }
    
}
