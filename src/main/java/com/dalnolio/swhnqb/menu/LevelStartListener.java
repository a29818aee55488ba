/*
 * Handles the main menu play button: plays a click, blocks input, brings the menu screen's
 * transition cover to the front and schedules the cover-to-level actions on actionHolder.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.audio.sound.SoundManager;

final class LevelStartListener extends ChangeListener {
	final MainMenu menu;

	LevelStartListener(MainMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		SoundManager.getInstance().playSound(1);
		MenuScreen game = menu.game;

		Gdx.app.log(game.getClass().getName(), "setCover2Level");
		// A null processor drops all input, so no second tap lands during the transition.
		Gdx.input.setInputProcessor(null);
		// Removing and re-adding puts the cover last among the stage's actors, so it draws on top.
		game.transitionScreen.remove();
		game.stage.addActor(game.transitionScreen);
		game.transitionScreen.reposition();
		// The sequence runs the two steps in order, each after its own delay. Total time is twice
		// getDuration().
		game.actionHolder.addAction(Actions.sequence(
				Actions.delay(game.transitionScreen.getDuration(),
						Actions.run(new CoverToLevelAction(game))),
				Actions.delay(game.transitionScreen.getDuration(),
						Actions.run(new CoverToLevelDoneAction(game)))));
	}
}
