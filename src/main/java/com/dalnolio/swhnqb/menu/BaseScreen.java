package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.dalnolio.hillgame.HillGame;

/** Base of the game's screens: holds the game and answers the Screen and input calls a screen leaves out. */
public abstract class BaseScreen extends InputAdapter implements Screen {
	HillGame game;

	public BaseScreen(HillGame game) {
		this.game = game;
	}

	public HillGame getGame() {
		return game;
	}

	public void show() {
	}

	public void render(float delta) {
	}

	public void resize(int width, int height) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void hide() {
	}

	public void dispose() {
	}
}
