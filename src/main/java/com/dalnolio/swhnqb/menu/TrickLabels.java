/*
 * Shows short fading trick banners over the game: each show method restarts one image's 1.5 second
 * fade while it drifts up and right by (5, 10). The group attaches itself to the game stage when
 * built, and images stay attached, fully transparent, after their fade ends.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class TrickLabels extends Group {
	/**
	 * Shared anchor; banners sit at fixed offsets from it: perfect landing at y 260, air time 290,
	 * backflips 300 and front flips 220.
	 */
	float labelX = 300, labelY = 260;
	Group root;
	TextureAtlas atlas;
	Image airTimeImage;
	Image frontFlipsImage;
	Image backFlipsImage;
	Image perfectLandingImage;
	
	public TrickLabels(GameStage gameStage) {
		this.root = gameStage.getRoot();
    	this.atlas = gameStage.atlas;
    	
		this.airTimeImage = new Image(this.atlas.findRegion("air time"));
		this.frontFlipsImage = new Image(this.atlas.findRegion("frontflips"));
		this.backFlipsImage = new Image(this.atlas.findRegion("backflips"));
		this.perfectLandingImage = new Image(this.atlas.findRegion("perfect landing"));
		
		gameStage.addActor(this);
	}
	
	public final void showAirTime() {
		// Clearing, removing and resetting alpha to 1 restarts a banner shown again before its
		// fade ends, instead of stacking a second fade.
		this.airTimeImage.clearActions();
		this.airTimeImage.remove();
		this.airTimeImage.setColor(1,1,1,1);
		this.airTimeImage.setPosition(labelX, labelY + 30);
		this.airTimeImage.addAction(Actions.parallel(Actions.fadeOut(1.5f), Actions.moveBy(5, 10, 1.5f)));
		this.addActor(this.airTimeImage);
	}
	
	public final void showBackFlips() {
		this.backFlipsImage.clearActions();
		this.backFlipsImage.remove();
		this.backFlipsImage.setColor(1,1,1,1);
		this.backFlipsImage.setPosition(labelX, labelY + 40);
		this.backFlipsImage.addAction(Actions.parallel(Actions.fadeOut(1.5f), Actions.moveBy(5, 10, 1.5f)));
		this.addActor(this.backFlipsImage);
	}
	
	public final void showFrontFlips() {		
		this.frontFlipsImage.clearActions();
		this.frontFlipsImage.remove();
		this.frontFlipsImage.setColor(1,1,1,1);
		this.frontFlipsImage.setPosition(labelX, labelY - 40);
		this.frontFlipsImage.addAction(Actions.parallel(Actions.fadeOut(1.5f), Actions.moveBy(5, 10, 1.5f)));
		this.addActor(frontFlipsImage);
	}
	
	public final void showPerfectLanding() {
		this.perfectLandingImage.clearActions();
		this.perfectLandingImage.remove();
		this.perfectLandingImage.setColor(1,1,1,1);
		this.perfectLandingImage.setPosition(labelX, labelY);
		this.perfectLandingImage.addAction(Actions.parallel(Actions.fadeOut(1.5f), Actions.moveBy(5, 10, 1.5f)));
		this.addActor(perfectLandingImage);
	}
}
