/*
 * Handles the game-over restart button: asks the screen to start a new game, clears the stage's
 * game-over flag, resets the level and calls HillGame.preload(), in that order.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.dalnolio.hillgame.HillGame;

final class GameOverRestartListener extends ChangeListener {
	final GameOverPanel panel;

	GameOverRestartListener(GameOverPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
		panel.gameStage.screen.startGame();
		panel.gameStage.gameOver = false;
		panel.gameStage.resetLevel();
		HillGame.preload();
	}
}
