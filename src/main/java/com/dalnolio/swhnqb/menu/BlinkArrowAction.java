/*
 * One-shot action: shows the tutorial finger hint and sets it bobbing forever at x 670 between y
 * 60 and 100, half a second per leg; returning true ends it at once.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class BlinkArrowAction extends Action {
	final TutorialStage stage;
	
	BlinkArrowAction(TutorialStage stage) {
		this.stage = stage;
	}
	
	@Override
    public final boolean act(float delta) {
		this.stage.fingerHint.setVisible(true);
		this.stage.fingerHint.addAction(Actions.forever(Actions.sequence(Actions.moveTo(670, 60, 0.5f), Actions.moveTo(670, 100, 0.5f))));
		return true;
	}
}
