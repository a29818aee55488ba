package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

final class PauseButtonListener extends ChangeListener {
    final GameStage screen;

    PauseButtonListener(GameStage screen) {
        this.screen = screen;
    }

    /**
     * Fades the HUD, slides the pause menu in on top of the stage, and pauses
     * the game.
     */
    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        this.screen.hudGroup.addAction(Actions.fadeOut(0.1f));
        this.screen.pauseMenu.animateIn(true);
        this.screen.addActor(this.screen.pauseMenu);
        GameScreen.paused = true;
    }
}
