/*
 * Brake pedal button for the tutorial with a custom hit test.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

final class LeftPedalButton extends ImageButton {
	final TutorialStage stage;
	
	LeftPedalButton(TutorialStage stage, Drawable up, Drawable down) {
		super(up, down);
		
		this.stage = stage;
	}

	// touch area is enlarged beyond the drawn pedal
	@Override
	public final Actor hit(float x, float y, boolean touchable) {
		// Local x passes from minus the brake pedal's x up to its width plus 100, and y likewise;
		// with the pedal at (30, 10), x runs from -30 to width+100 and y from -10 to height+100,
		// else null.
		return !(x >= -this.stage.brakeButton.getX()) || !(x < (this.stage.brakeButton.getWidth() + 100)) || !(y >= -this.stage.brakeButton.getY()) || !(y < (this.stage.brakeButton.getHeight() + 100))? null: this;
	}
}
