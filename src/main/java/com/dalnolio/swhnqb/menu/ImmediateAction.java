/*
 * Does nothing and returns true on its first act call, so the action completes in one stage
 * update.
 */
package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.scenes.scene2d.Action;

final class ImmediateAction extends Action {
    final GameStage gameStage;

    ImmediateAction(GameStage gameStage) {
        this.gameStage = gameStage;
    }

    @Override
    public final boolean act(float delta) {
        return true;
    }
}
