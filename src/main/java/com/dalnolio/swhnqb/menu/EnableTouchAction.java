/*
 * One-shot action that logs and turns touch back on for the tutorial's hint dialog, then finishes
 * by returning true; the stage queues it after a 0.7 second delay.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;

final class EnableTouchAction extends Action {
	final TutorialStage stage;
	
	EnableTouchAction(TutorialStage stage) {
		this.stage = stage;
	}
	
	@Override
    public final boolean act(float delta) {
		Gdx.app.log(this.getClass().getName(), "touchEnable");
		this.stage.tutorialHint.setTouchable(Touchable.enabled);
		return true;
	}
}
