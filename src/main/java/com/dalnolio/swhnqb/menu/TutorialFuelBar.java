/*
 * Tutorial fuel bar that draws the shared fuel region at fixed stage coordinates, its width scaled
 * by fuelLevel: 0.4 of a 200-pixel region draws 80 pixels.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class TutorialFuelBar extends Image {
	final TutorialStage stage;
	
	TutorialFuelBar(TutorialStage stage) {
		this.stage = stage;
	}
	
	@Override
    public final void draw(Batch batch, final float parentAlpha) {
		batch.draw(this.stage.fuelRegion, 75, 423,
				(int)(this.stage.fuelRegion.getRegionWidth() * this.stage.fuelLevel),
				this.stage.fuelRegion.getRegionHeight());
	}
}
