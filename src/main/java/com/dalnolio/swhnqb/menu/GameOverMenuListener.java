/*
 * Handles the game-over panel's menu button: plays a click, hands the loading screen the menu step
 * and shows it, detaches the panel, clears the paused and game-over flags, then calls
 * HillGame.preload().
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.audio.sound.SoundManager;
import com.dalnolio.hillgame.HillGame;
import com.norlelor.hillgame.core.LoadStep;

final class GameOverMenuListener extends ChangeListener {
	final GameOverPanel panel;

	GameOverMenuListener(GameOverPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
		SoundManager.getInstance().playSound(1);
		// Loads the menu step on the loading screen before switching to it.
		panel.gameStage.screen.game.getLoadingScreen().startLoad(LoadStep.LoadMenu);
		panel.gameStage.screen.game.setScreen(panel.gameStage.screen.game.getLoadingScreen());
		panel.remove();
		// GameScreen.paused is static, so clearing it here affects every GameScreen, not only this
		// panel's.
		GameScreen.paused = false;
		panel.gameStage.gameOver = false;
		HillGame.preload();
	}
}
