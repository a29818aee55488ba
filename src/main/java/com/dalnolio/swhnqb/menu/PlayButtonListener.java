package com.dalnolio.swhnqb.menu;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.galreria.mission.ui.AchievementManager;
import com.norlelor.hillgame.core.GamePrefs;
import com.norlelor.hillgame.core.GameState;
import com.norlelor.hillgame.core.LoadStep;
import com.game.audio.SoundManager;

/**
 * Start-panel play button: it starts the level only if the selected car is bought, and otherwise
 * shakes the lock image.
 */
final class PlayButtonListener extends ActorGestureListener {
    
    final StartPanel panel;
    final com.dalnolio.swhnqb.menu.MenuScreen menu;
            
    PlayButtonListener(StartPanel startPanel, com.dalnolio.swhnqb.menu.MenuScreen screen) {
        panel = startPanel;
        menu = screen;
    }
    
    @Override
    public final void tap(InputEvent event, float x, float y,
            int count, int button) {
        SoundManager.getInstance().playSound(7);
        menu.shop.tip.tipImage.clearActions();
        menu.shop.tip.remove();
        if (GamePrefs.isCarBought(GameState.vehicle.getValue())) {
            // Must be set before loading, because the loading screen reads GameState.stage to
            // build the terrain once loading finishes.
            GameState.stage = menu.terrain;
            AchievementManager.loadProgress();
            AchievementManager.storePickedAchievements();
            // Assets are queued before the screen switch, so the first rendered frame already has
            // work to update.
            menu.game.getPlayScreen().startLoad(LoadStep.fromOrder(menu.terrain.getId()));
            menu.game.setScreen(menu.game.getPlayScreen());
        } else {
            // shake to show the selected car is still locked
            panel.lockImage.addAction(Actions.repeat(2, Actions.sequence(Actions.moveBy(5, 0, 0.1f, Interpolation.elastic), Actions.moveBy(-10, 0, 0.1f, Interpolation.elastic), Actions.moveBy(5, 0, 0.1f, Interpolation.elastic))));
        }
    }
    
    @Override
    public final void touchDown(InputEvent event, float x, float y,
            int pointer, int button) {
        // Highlight only for bought cars; touchUp uses the same check so the press and release
        // states stay paired.
        if (GamePrefs.isCarBought(GameState.vehicle.getValue())) {
            panel.startImage.setColor(0.5f, 0.5f, 0.5f, 1f);
            panel.startHighlight.setVisible(true);
        }
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y,
            int pointer, int button) {
        if (GamePrefs.isCarBought(GameState.vehicle.getValue())) {
            panel.startImage.setColor(1f, 1f, 1f, 1f);
            panel.startHighlight.setVisible(false);
        }
    }
}
