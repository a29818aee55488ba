package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

final class PauseButtonListener extends ChangeListener {
    final GameStage gameStage;

    PauseButtonListener(GameStage gameStage) {
        this.gameStage = gameStage;
    }

    /**
     * Fades the HUD, slides the pause menu in on top of the stage, and pauses
     * the game.
     */
    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        this.gameStage.hudGroup.addAction(Actions.fadeOut(0.1f));
        this.gameStage.pauseMenu.animateIn(true);
        this.gameStage.addActor(this.gameStage.pauseMenu);
        GameScreen.paused = true;
    }
}
