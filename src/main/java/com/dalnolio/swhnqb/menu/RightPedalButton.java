/*
 * Gas pedal button for the tutorial, hit-tested with bounds taken from the brake pedal.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

final class RightPedalButton extends ImageButton {
	final TutorialStage stage;
	
	RightPedalButton(TutorialStage stage, Drawable up, Drawable down) {
		super(up, down);
		
		this.stage = stage;
	}
	
	// touch area is enlarged beyond the drawn pedal, measured from the brake pedal
	@Override
	public final Actor hit(float x, float y, boolean touchable) {
		// With the brake pedal at (30, 10), local x must lie in [-30, width+100) and y in [-10,
		// height+100); otherwise null lets the touch pass to actors below.
		return !(x >= -this.stage.brakeButton.getX()) || !(x < (this.stage.brakeButton.getWidth() + 100)) || !(y >= -this.stage.brakeButton.getY()) || !(y < (this.stage.brakeButton.getHeight() + 100))? null: this;
	}
}
