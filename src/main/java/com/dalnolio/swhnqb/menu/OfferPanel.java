/*
 * Builds the offer panel from the frame image, a back button and a coin button, each wired to its
 * listener with the owning offer. It also creates the offer's countdown display and places it on
 * the frame. Positions are relative to the panel, which the offer places at (190, 60).
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.ui.text.DigitDisplay;

public final class OfferPanel extends Group {
    
    public OfferPanel(LimitTimeOffer game, TextureAtlas menuAtlas) {
        Image panelImg = new Image(menuAtlas.findRegion("limit_frame"));
        
        Button back = new Button(new TextureRegionDrawable(menuAtlas.findRegion("limit_back")));
        back.addListener(new OfferBackListener(this, back, game));
        
        Button coin = new Button(new TextureRegionDrawable(menuAtlas.findRegion("limit_coin")));
        coin.addListener(new UnlockCarListener(this, coin, game));
        
        panelImg.setPosition(0, 0);
        coin.setPosition(220, 25);
        back.setPosition(35, 25);
        
        // Stored on the offer rather than here, because the offer's act updates its text each
        // frame.
        game.countdownLabel = new DigitDisplay();
        game.countdownLabel.setPosition(100, 155);
        
        addActor(panelImg);
        addActor(coin);
        addActor(back);
        addActor(game.countdownLabel);
    }
}
